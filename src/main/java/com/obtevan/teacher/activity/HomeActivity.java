/*
 * Runs a home screen with a bottom tab bar, an overlay form opened by an add button, and a one- or
 * three-column list picker shown over that form. onCreate binds views in a fixed order (tabs, add
 * button, form, school button), and onResume reads the clock and restyles every bound view for day
 * or night. Two shared flags drive behaviour: flagTime picks day or night drawables in every
 * styling call, and flags records which exam-type button is chosen, which then decides what the
 * form's other buttons open. Picker columns are filled from the string arrays held as fields.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.home.view.DiscoverFragmentNew;
import com.obtevan.teacher.home.view.ManagerFragment;
import com.obtevan.teacher.home.view.MeFragment;
import com.obtevan.teacher.home.view.QNumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter {

    /**
     * Tab bar buttons; onClick shows one tab as selected and the other three as unselected.
     */
    private ImageButton imagebtn_home_home;
    private ImageButton imagebtn_manager_home;
    private ImageButton imagebtn_question_home;
    private ImageButton imagebtn_discover_home;
    private ImageButton imagebtn_me_home;
    /**
     * Container for tab content; it and layout_home are switched so only one is visible after a
     * tab is chosen.
     */
    LinearLayout layout_fragment_home;
    LinearLayout layout_home;
    /**
     * Filled in initView in a fixed order: index 0 for the manager tab, 1 for discover and 2 for
     * me. The tab setters read these indices directly, so reordering the adds changes which tab
     * shows which fragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Overlay holding the entry form; shown by the add button and hidden by the close and start
     * buttons.
     */
    FrameLayout layout_infro_add_home;
    ImageButton imagebtn_guanbi_homedialog;
    ImageButton imagebtn_add_home;
    /**
     * Fragment last recorded for a tab; null until a fragment tab is first chosen.
     */
    Fragment mContent;
    Button btn_kaogaozhong_home_dialog;
    Button btn_kaodaxue_home_dialog;
    Button btn_wenke_home_dialog;
    Button btn_like_home_dialog;
    EditText btn_zongchengji_home_dialog;
    Button btn_diqu_home_dialog;
    /**
     * Bound on the first call to layoutProvince, so it stays null until a picker is first opened.
     */
    FrameLayout layout_province;
    Button btn_xuexiao_home_dialog;
    Button btn_pici_home_dialog;
    ImageView finsh_add;

    Button btn_kaishi_home_dialog;

    FrameLayout layout_beijin_home_dialog;
    TextView tv_xuanze_home_dialog;
    TextView tv_xuanze1_home_dialog;
    /**
     * False while the kaogaozhong button is selected (the default) and true after kaodaxue is
     * tapped. It sets what the diqu and xuexiao buttons open and which exam button dayOrNight
     * marks again.
     */
    boolean flags = false;
    Button btn_school;
    /**
     * Column arrays for layoutProvince. Each has five or six entries, which matters because every
     * picker is set to index 4.
     */
    String[] city = {"成都市", "自贡市", "南充市", "绵阳市", "内江市", "广安市"};
    String[] city1 = {"锦江区", "武侯区", "龙泉驿区", "龙泽", "西二旗", "上地"};
    String[] city2 = {"四川省", "云南省", "贵州省", "陕西省", "广东省", "湖南省"};
    String[] city3 = {"青羊一中", "青羊二中", "青羊三中", "青羊四中", "青羊五中", "青羊六中"};
    String[] str = {"本科第一批","本科第二批","本科第三批","专科（职高）第一批","专科（职高）第二批"};
    /**
     * True means night styling. It stays false until onResume calls getTime, so styling applied in
     * onCreate is always the day look.
     */
    boolean flagTime;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view setup steps below must stay in this order. layoutHome uses
        // layout_infro_add_home, which is bound at the end of initView. dayOrNight, run later from
        // onResume, needs every view bound by the steps in this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_day);
        initView();
        layoutHome();
        layoutInfAdd();
        createSchoolbtn();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getTime has to run before dayOrNight, because dayOrNight and changeBtnState read
        // flagTime rather than their argument. This runs on every resume, so the theme follows the
        // clock each time the screen returns.
        getTime();
        dayOrNight(flagTime);
    }

    /**
     * Uses only the hour of the local clock. 18:05 and 23:59 give night, while 00:30 and 17:59
     * give day, so hours 0 to 17 all count as day.
     */
    private void getTime() {
        Time time = new Time();
        time.setToNow();
        if (time.hour>=18)
        {
            flagTime=true;
        } else {
            flagTime=false;
        }
    }

    private void initView() {
        imagebtn_home_home = (ImageButton) findViewById(R.id.imagebtn_home_home);
        imagebtn_home_home.setOnClickListener(this);
        imagebtn_manager_home = (ImageButton) findViewById(R.id.imagebtn_manager_home);
        imagebtn_manager_home.setOnClickListener(this);

        imagebtn_question_home = (ImageButton) findViewById(R.id.imagebtn_question_home);
        imagebtn_question_home.setOnClickListener(this);

        imagebtn_discover_home = (ImageButton) findViewById(R.id.imagebtn_discover_home);
        imagebtn_discover_home.setOnClickListener(this);

        imagebtn_me_home = (ImageButton) findViewById(R.id.imagebtn_me_home);
        imagebtn_me_home.setOnClickListener(this);

        layout_fragment_home = (LinearLayout) findViewById(R.id.layout_fragment_home);
        layout_home = (LinearLayout) findViewById(R.id.layout_home);

        // Closes the screen and returns result code 12 to the caller, along with the intent that
        // started this activity.
        finsh_add= (ImageView) findViewById(R.id.finsh_add);
        finsh_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=getIntent();
                setResult(12,intent);
                finish();
            }
        });
        // Each fragment object is created once and kept, so switching tabs reuses the same
        // instance.
        fragments.add(new ManagerFragment());
        fragments.add(new DiscoverFragmentNew());
        fragments.add(new MeFragment());

        // Starts on the home tab, which shows layout_home and hides the fragment container.
        setImagebtn_home_home(true);
        setImagebtn_manager_home(false);
        setImagebtn_discover_home(false);
        setImagebtn_me_home(false);

        // Must be bound here, before layoutHome runs in onCreate, because that method sets a
        // listener on this view.
        layout_infro_add_home = (FrameLayout) findViewById(R.id.layout_infro_add_home);
    }

    /**
     * The branch depends only on flagTime, which getTime must set beforehand. Every dialog choice
     * button is reset to its unselected look, then the button of the current mode is marked again.
     */
    private void dayOrNight(boolean state) {

        if (flagTime) {
            btn_school.setBackgroundResource(R.mipmap.daxuen);
            imagebtn_add_home.setImageResource(R.mipmap.tianjia1);
            layout_beijin_home_dialog.setBackgroundResource(R.mipmap.bjn);
            imagebtn_guanbi_homedialog.setImageResource(R.mipmap.guanbin);
            tv_xuanze_home_dialog.setTextColor(tv_xuanze_home_dialog.getResources().getColor(R.color.home_night));
            btn_kaogaozhong_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_kaogaozhong_home_dialog.setTextColor(btn_kaogaozhong_home_dialog.getResources().getColor(R.color.home_night));
            btn_kaodaxue_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_kaodaxue_home_dialog.setTextColor(btn_kaogaozhong_home_dialog.getResources().getColor(R.color.home_night));
            tv_xuanze1_home_dialog.setTextColor(tv_xuanze1_home_dialog.getResources().getColor(R.color.home_night));
            btn_wenke_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_wenke_home_dialog.setTextColor(btn_wenke_home_dialog.getResources().getColor(R.color.home_night));
            btn_like_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_like_home_dialog.setTextColor(btn_like_home_dialog.getResources().getColor(R.color.home_night));
            btn_zongchengji_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_zongchengji_home_dialog.setHintTextColor(btn_zongchengji_home_dialog.getResources().getColor(R.color.home_night));
            btn_diqu_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_diqu_home_dialog.setTextColor(btn_diqu_home_dialog.getResources().getColor(R.color.home_night));
            btn_xuexiao_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_xuexiao_home_dialog.setTextColor(btn_xuexiao_home_dialog.getResources().getColor(R.color.home_night));
            btn_pici_home_dialog.setBackgroundResource(R.drawable.home_button_night);
            btn_pici_home_dialog.setTextColor(btn_pici_home_dialog.getResources().getColor(R.color.home_night));
            btn_kaishi_home_dialog.setBackgroundResource(R.drawable.home_button_start_night);

        } else {
            btn_school.setBackgroundResource(R.mipmap.daxued);
            imagebtn_add_home.setImageResource(R.mipmap.tianjiad);
            layout_beijin_home_dialog.setBackgroundResource(R.mipmap.bjd);
            imagebtn_guanbi_homedialog.setImageResource(R.mipmap.guanbid);
            tv_xuanze_home_dialog.setTextColor(tv_xuanze_home_dialog.getResources().getColor(R.color.home_day));
            btn_kaogaozhong_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_kaogaozhong_home_dialog.setTextColor(btn_kaogaozhong_home_dialog.getResources().getColor(R.color.home_day));
            btn_kaodaxue_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_kaodaxue_home_dialog.setTextColor(btn_kaogaozhong_home_dialog.getResources().getColor(R.color.home_day));
            tv_xuanze1_home_dialog.setTextColor(tv_xuanze1_home_dialog.getResources().getColor(R.color.home_day));
            btn_wenke_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_wenke_home_dialog.setTextColor(btn_wenke_home_dialog.getResources().getColor(R.color.home_day));
            btn_like_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_like_home_dialog.setTextColor(btn_like_home_dialog.getResources().getColor(R.color.home_day));
            btn_zongchengji_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_zongchengji_home_dialog.setHintTextColor(btn_zongchengji_home_dialog.getResources().getColor(R.color.home_day));
            btn_diqu_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_diqu_home_dialog.setTextColor(btn_diqu_home_dialog.getResources().getColor(R.color.home_day));
            btn_xuexiao_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_xuexiao_home_dialog.setTextColor(btn_xuexiao_home_dialog.getResources().getColor(R.color.home_day));
            btn_pici_home_dialog.setBackgroundResource(R.drawable.home_button_day);
            btn_pici_home_dialog.setTextColor(btn_pici_home_dialog.getResources().getColor(R.color.home_day));
            btn_kaishi_home_dialog.setBackgroundResource(R.drawable.home_button_start);
        }
        // After the theme reset the chosen exam type is marked again using the new flagTime. The
        // wenke, like and weifenke choice is not marked again, so it shows as unselected after a
        // restyle.
        if (flags) {
            changeBtnState(btn_kaodaxue_home_dialog, btn_kaogaozhong_home_dialog, null);
        } else {
            changeBtnState(btn_kaogaozhong_home_dialog, btn_kaodaxue_home_dialog, null);
        }
    }

    /**
     * Each tab setter changes visibility only on its true branch, and the false branch changes
     * only the icon. This lets onClick call all four setters in any order without undoing the
     * chosen tab's layout.
     */
    private void setImagebtn_home_home(boolean flag) {
        if (flag) {
            imagebtn_home_home.setBackgroundResource(R.mipmap.shouye);
            layout_home.setVisibility(View.VISIBLE);
            layout_fragment_home.setVisibility(View.GONE);
        } else {
            imagebtn_home_home.setBackgroundResource(R.mipmap.shouyeno);
        }
    }

    private void setImagebtn_manager_home(boolean flag) {
        // The fragment is passed as the target while mContent still holds the previous tab, and
        // only then is mContent updated to index 0.
        if (flag) {
            imagebtn_manager_home.setBackgroundResource(R.mipmap.guanli);
            switchContent(mContent, fragments.get(0));
            mContent = fragments.get(0);
            layout_fragment_home.setVisibility(View.VISIBLE);
            layout_home.setVisibility(View.GONE);
        } else {
            imagebtn_manager_home.setBackgroundResource(R.mipmap.guanlino);
        }
    }

    private void setImagebtn_discover_home(boolean flag) {
        if (flag) {
            layout_home.setVisibility(View.GONE);
            layout_fragment_home.setVisibility(View.VISIBLE);
            imagebtn_discover_home.setBackgroundResource(R.mipmap.faxian);
            switchContent(mContent, fragments.get(1));
            mContent = fragments.get(1);
        } else {
            imagebtn_discover_home.setBackgroundResource(R.mipmap.faxianno);
        }
    }

    private void setImagebtn_me_home(boolean flag) {
        if (flag) {
            layout_home.setVisibility(View.GONE);
            layout_fragment_home.setVisibility(View.VISIBLE);
            imagebtn_me_home.setBackgroundResource(R.mipmap.me);
            switchContent(mContent, fragments.get(2));
            mContent = fragments.get(2);
        } else {
            imagebtn_me_home.setBackgroundResource(R.mipmap.meno);
        }
    }


    public void switchContent(Fragment from, Fragment to) {
        // Does nothing when the target is already the current fragment. Otherwise it records the
        // target as mContent before the tab setter assigns the same value.
        if (mContent != to) {
            mContent = to;
            getFragmentManager().beginTransaction();
            if (!to.isAdded() && from == null) {
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every tab case calls all four setters with exactly one true, which keeps one icon
            // selected and the rest unselected.
            case R.id.imagebtn_home_home:
                setImagebtn_home_home(true);
                setImagebtn_manager_home(false);
                setImagebtn_discover_home(false);
                setImagebtn_me_home(false);

                break;
            case R.id.imagebtn_manager_home:
                setImagebtn_home_home(false);
                setImagebtn_manager_home(true);
                setImagebtn_discover_home(false);
                setImagebtn_me_home(false);

                break;
            case R.id.imagebtn_discover_home:
                setImagebtn_home_home(false);
                setImagebtn_manager_home(false);
                setImagebtn_discover_home(true);
                setImagebtn_me_home(false);

                break;
            case R.id.imagebtn_me_home:
                setImagebtn_home_home(false);
                setImagebtn_manager_home(false);
                setImagebtn_discover_home(false);
                setImagebtn_me_home(true);

                break;
            case R.id.imagebtn_question_home:
                // Opens a separate screen and leaves the tab icons and visible content as they
                // were.
                startActivity(new Intent(HomeActivity.this, AskTeacherActivity.class));
                break;

        }
    }


    private void layoutHome() {
        imagebtn_add_home = (ImageButton) findViewById(R.id.imagebtn_add_home);
        imagebtn_add_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the overlay. The form keeps the values and button states from its
                // last use.
                layout_infro_add_home.setVisibility(View.VISIBLE);
            }
        });

        // An empty click listener makes the overlay clickable, so taps on its background are
        // consumed and do not reach the home views underneath.
        layout_infro_add_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    private void layoutInfAdd() {

        layout_beijin_home_dialog = (FrameLayout) findViewById(R.id.layout_beijin_home_dialog);
        imagebtn_guanbi_homedialog = (ImageButton) findViewById(R.id.imagebtn_guanbi_homedialog);
        imagebtn_guanbi_homedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_infro_add_home.setVisibility(View.GONE);
            }
        });

        tv_xuanze_home_dialog = (TextView) findViewById(R.id.tv_xuanze_home_dialog);
        btn_kaogaozhong_home_dialog = (Button) findViewById(R.id.btn_kaogaozhong_home_dialog);
        btn_kaodaxue_home_dialog = (Button) findViewById(R.id.btn_kaodaxue_home_dialog);
        final LinearLayout layout_fenke_home_dialog = (LinearLayout)findViewById(R.id.layout_fenke_home_dialog);

        btn_zongchengji_home_dialog = (EditText) findViewById(R.id.btn_zongchengji_home_dialog);
        btn_diqu_home_dialog = (Button) findViewById(R.id.btn_diqu_home_dialog);
        // In kaodaxue mode this opens the same screen as btn_school. Otherwise it opens a
        // three-column picker with city in the left picker, city2 in the middle and city1 in the
        // right.
        btn_diqu_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flags){
                    startActivity(new Intent(HomeActivity.this, PerforMageSchoolselectedActivity.class));
                }else {
                    layoutProvince(false, city, city2, city1);
                    layout_province.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_xuexiao_home_dialog = (Button) findViewById(R.id.btn_xuexiao_home_dialog);
        // Always opens a single-column picker. It lists city2 in kaodaxue mode and city3
        // otherwise.
        btn_xuexiao_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flags){
                    layoutProvince(true, city2, null, null);
                    layout_province.setVisibility(View.VISIBLE);
                }else {
                    layoutProvince(true, city3, null, null);
                    layout_province.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_pici_home_dialog = (Button) findViewById(R.id.btn_pici_home_dialog);
        btn_pici_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists the five entries of str. The picker value of 4 selects the last of them.
                layoutProvince(true, str, null, null);
                layout_province.setVisibility(View.VISIBLE);
            }
        });

        // Applies the initial state that matches flags. The two branches repeat what the
        // kaogaozhong and kaodaxue click handlers do, apart from the flags assignment.
        if (!flags){
            changeBtnState(btn_kaogaozhong_home_dialog, btn_kaodaxue_home_dialog,null);
            layout_fenke_home_dialog.setVisibility(View.GONE);
            btn_diqu_home_dialog.setText("请选择地区");
            btn_xuexiao_home_dialog.setText("请选择学校");
            btn_pici_home_dialog.setVisibility(View.GONE);
        }else {
            changeBtnState(btn_kaodaxue_home_dialog, btn_kaogaozhong_home_dialog,null);
            layout_fenke_home_dialog.setVisibility(View.VISIBLE);
            btn_diqu_home_dialog.setText("录入目标大学");
            btn_xuexiao_home_dialog.setText("请选择生源地");
            btn_pici_home_dialog.setVisibility(View.VISIBLE);
        }

        // Switching exam type overwrites the diqu and xuexiao button labels with prompts, so any
        // earlier text on them is lost. It also hides or shows the fenke row and the pici button
        // together.
        btn_kaogaozhong_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtnState(btn_kaogaozhong_home_dialog, btn_kaodaxue_home_dialog,null);
                layout_fenke_home_dialog.setVisibility(View.GONE);
                btn_pici_home_dialog.setVisibility(View.GONE);
                btn_diqu_home_dialog.setText("请选择地区");
                btn_xuexiao_home_dialog.setText("请选择学校");
                flags = false;
            }
        });

        btn_kaodaxue_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtnState(btn_kaodaxue_home_dialog, btn_kaogaozhong_home_dialog,null);
                layout_fenke_home_dialog.setVisibility(View.VISIBLE);
                btn_diqu_home_dialog.setText("录入目标大学");
                btn_xuexiao_home_dialog.setText("请选择生源地");
                btn_pici_home_dialog.setVisibility(View.VISIBLE);
                flags = true;

            }
        });


        tv_xuanze1_home_dialog = (TextView) findViewById(R.id.tv_xuanze1_home_dialog);
        btn_wenke_home_dialog = (Button) findViewById(R.id.btn_wenke_home_dialog);
        btn_like_home_dialog = (Button) findViewById(R.id.btn_like_home_dialog);
        final Button btn_weifenke_home_dialog = (Button) findViewById(R.id.btn_weifenke_home_dialog);

        // The three buttons below act as a single-choice group. Each one marks itself and passes
        // the other two as button1 and button2 so both are unmarked.
        btn_wenke_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtnState(btn_wenke_home_dialog, btn_like_home_dialog,btn_weifenke_home_dialog);
            }
        });
        btn_like_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtnState(btn_like_home_dialog, btn_wenke_home_dialog,btn_weifenke_home_dialog);
            }
        });
        btn_weifenke_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtnState(btn_weifenke_home_dialog, btn_like_home_dialog, btn_wenke_home_dialog);
            }
        });

        btn_kaishi_home_dialog = (Button) findViewById(R.id.btn_kaishi_home_dialog);
        btn_kaishi_home_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the overlay. The form's buttons keep their state for the next time it
                // opens.
                layout_infro_add_home.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks currentBtn with the _on drawable and white text, and unmarks button1 and, if it is not
     * null, button2. Callers pass null for button2 when a pair has two choices. Because it reads
     * flagTime, a call made before getTime runs gets day styling.
     */
    private void changeBtnState(Button currentBtn, Button button1, Button button2) {
        if (flagTime == false) {
            currentBtn.setBackgroundResource(R.drawable.home_button_day_on);
            currentBtn.setTextColor(currentBtn.getResources().getColor(R.color.item_white));
            button1.setBackgroundResource(R.drawable.home_button_day);
            button1.setTextColor(button1.getResources().getColor(R.color.home_day));
            if (button2 != null) {
                button2.setBackgroundResource(R.drawable.home_button_day);
                button2.setTextColor(currentBtn.getResources().getColor(R.color.home_day));
            }

        } else {
            currentBtn.setBackgroundResource(R.drawable.home_button_night_on);
            currentBtn.setTextColor(currentBtn.getResources().getColor(R.color.item_white));
            button1.setBackgroundResource(R.drawable.home_button_night);
            button1.setTextColor(button1.getResources().getColor(R.color.home_night));
            if (button2 != null) {
                button2.setBackgroundResource(R.drawable.home_button_night);
                button2.setTextColor(currentBtn.getResources().getColor(R.color.home_night));
            }
        }
    }

    /**
     * Here flags is the parameter, not the field: true gives one column and false gives three. The
     * views are looked up and listeners set again on every call, and each new listener replaces
     * the one from the previous call.
     */
    private void layoutProvince(boolean flags, String[] city,final String[] city2, final String[] city1) {

        layout_province = (FrameLayout) findViewById(R.id.layout_province);
        // An empty click listener makes the picker panel consume taps, so the form under it does
        // not react.
        layout_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Button btn_cannel_province = (Button) findViewById(R.id.btn_cannel_province);
        btn_cannel_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_province.setVisibility(View.GONE);
            }
        });

        Button btn_sure_province = (Button) findViewById(R.id.btn_sure_province);
        // Only hides the panel, just like cancel. The picked row is not read anywhere in this
        // class.
        btn_sure_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_province.setVisibility(View.GONE);

            }
        });

        QNumberPicker picker2_province = (QNumberPicker) findViewById(R.id.picker2_province);
        QNumberPicker picker1_province = (QNumberPicker) findViewById(R.id.picker1_province);
        QNumberPicker picker0_province = (QNumberPicker) findViewById(R.id.picker3_province);

        picker2_province.setFormatter(this);
        picker2_province.setOnValueChangedListener(this);
        picker2_province.setOnScrollListener(this);
        // Old displayed values are cleared and the range is sized to the array before the new values
        // are set. For example six entries give 0..5 and five entries give 0..4.
        picker2_province.setDisplayedValues(null);
        picker2_province.setMaxValue(city.length - 1);
        // NumberPicker rejects a displayed-values array shorter than its current range. For
        // example, after a six-entry list leaves the max at 5, a five-entry str would fail unless
        // the max has first been cut to 4.
        picker2_province.setDisplayedValues(city);
        setNumberPickerDividerColor(picker2_province);
        picker2_province.setMinValue(0);
        picker2_province.setMaxValue(city.length - 1);
        // Index 4 is the fifth entry. Every array passed to this method has at least five entries,
        // so the index is always in range.
        picker2_province.setValue(4);

        // The two other columns are hidden first so that single-column calls do not show leftovers
        // from an earlier three-column call. The branch below shows them again when needed.
        picker1_province.setVisibility(View.INVISIBLE);
        picker0_province.setVisibility(View.INVISIBLE);

        if (flags == false) {
            picker1_province.setVisibility(View.VISIBLE);
            picker1_province.setFormatter(this);
            picker1_province.setOnValueChangedListener(this);
            picker1_province.setOnScrollListener(this);
            // These two pickers always receive six-entry arrays, so their range never shrinks and
            // needs no clearing before the new values are set.
            picker1_province.setDisplayedValues(city2);
            setNumberPickerDividerColor(picker1_province);
            picker1_province.setMinValue(0);
            picker1_province.setMaxValue(city2.length - 1);
            picker1_province.setValue(4);



            picker0_province.setVisibility(View.VISIBLE);
            picker0_province.setFormatter(this);
            picker0_province.setOnValueChangedListener(this);
            picker0_province.setOnScrollListener(this);
            picker0_province.setDisplayedValues(city1);
            setNumberPickerDividerColor(picker0_province);
            picker0_province.setMinValue(0);
            picker0_province.setMaxValue(city1.length - 1);
            picker0_province.setValue(4);
        }
    }

    // Replaces the picker's private selection divider drawable via reflection
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        NumberPicker picker = numberPicker;

        // Only fields declared on NumberPicker itself are searched. QNumberPicker instances still
        // match because the field is inherited. If no field has this name the loop ends with no
        // change, and the break stops the search at the first match.
        for (Field pf : NumberPicker.class.getDeclaredFields()) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // Errors from reflection or a missing color are printed and not rethrown, so
                    // the picker keeps its default divider and setup continues.
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.cut_line)));
                } catch (IllegalArgumentException e) {

                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public String format(int i) {
        return null;
    }

    @Override
    public void onScrollStateChange(NumberPicker numberPicker, int i) {

    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

    }

    private void createSchoolbtn() {
        btn_school = (Button) findViewById(R.id.btn_school);
        btn_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // In kaodaxue mode the diqu button opens this same screen.
             startActivity(new Intent(HomeActivity.this,PerforMageSchoolselectedActivity.class));
            }
        });
    }

}
