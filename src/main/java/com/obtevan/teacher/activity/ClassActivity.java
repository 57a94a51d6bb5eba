/*
 * Shows a teacher's weekly timetable as two 7-column button grids, one for morning and one for
 * afternoon lessons, built only after the server returns the course list. onCreate posts the
 * query, doRespnse splits the JSON entries into the morning list and the afternoon list, then
 * sends message 291 to the handler. The handler flattens those lists into parallel name/day/period
 * lists, sets the row counts, measures the screen, sizes the header cells and builds the grids.
 * Tapping a grid cell opens the change screen for that day and period, and two pairs of scroll
 * views mirror each other so the headers follow the grid.
 */
package com.obtevan.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.ClassInfo;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.view.HobservableScrollView;
import com.obtevan.teacher.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own scroll listener for both scroll-view types and as the NoteVolley response
 * callback, so the scroll callbacks and doRespnse below are driven from outside.
 */
public class ClassActivity extends AppCompatActivity implements ObservableScrollView.ScrollViewListener, HobservableScrollView.HScrollViewListener, NoteVolley.willdo {
    ObservableScrollView scrollV, scrollNum;
    HobservableScrollView scrollH, scrollDate;
    FrameLayout layoutMore;
    LinearLayout layoutDate, layoutNum;
    /**
     * Hold one empty string per grid cell; their sizes set how many buttons createBtn1 makes.
     */
    List listAm, listPm;
    List<ClassInfo> list = new ArrayList<ClassInfo>();//上午课程信息集合
    List<ClassInfo> list1 = new ArrayList<ClassInfo>();//下午课程信息集合
    /**
     * The six lists below are parallel: index k in amweek, amname and amnum all describe the same
     * morning entry, and the same holds for the three pm lists.
     */
    List amweek = new ArrayList();
    List amname = new ArrayList();
    List amnum = new ArrayList();
    List pmweek = new ArrayList();
    List pmname = new ArrayList();
    List pmnum = new ArrayList();
    /**
     * Row counts for each grid. They start at 4, and the handler raises them only when the largest
     * period number is above 4, so a grid never has fewer than 4 rows.
     */
    int amMax = 4;
    int pmMax = 4;
    /**
     * Screen size in pixels, filled by getWidthAndHeight; grid cell sizes are derived from width,
     * so it must be set before any layout is built.
     */
    int width;
    int heigh;
    private int _xDelta;
    private int _yDelta;
    ImageButton class_finish;
    ImageView fengexian4, fengexian5, fengexian4_pm, fengexian5_pm;
    /**
     * Query endpoint; the host part comes from RegisterBase.segment when the activity is
     * constructed.
     */
    private String url_getclass = "http://" + RegisterBase.segment + "/Vita/findsyllabus.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the request is sent here; the views are found and built later, when the handler
        // gets message 291, so the grid stays empty until the server answers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);

        // Request body: the current user and device taken from UserInformation, plus courseType
        // fixed to "1".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("courseType", "1");
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        System.out.println("查询课程表的集合" + map + "网址是：" + url_getclass);
        // Passes this activity as the response callback; the reply arrives in doRespnse with the
        // final argument 0 as its code.
        NoteVolley.postnum(url_getclass, this, this, map, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds both grids and wires the scroll and menu listeners. It is called from the handler
     * after amMax and pmMax are final and after width is measured.
     */
    private void initView() {
        class_finish = (ImageButton) findViewById(R.id.class_finish);
        class_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout layoutAm = (RelativeLayout) this.findViewById(R.id.layoutAm);
        RelativeLayout layoutPm = (RelativeLayout) this.findViewById(R.id.layoutPm);
        // With amMax 4 this gives 4 * 7 = 28 blank cells, one per weekday for each period row.
        listAm = new ArrayList();
        for (int i = 0; i < amMax * 7; i++) {//上午的课程表设计
            listAm.add("");
        }
        Button[] btnAm = new Button[listAm.size()];
        System.out.println("上午的课程的集合--<" + amname + "<----" + amweek + "---" + amweek);
        // Morning grid; the final argument 1 becomes the time value passed on when a cell is
        // tapped.
        createBtn1(listAm, btnAm, layoutAm, false, amname, amweek, amnum, 1);

        listPm = new ArrayList();
        for (int i = 0; i < pmMax * 7; i++) {//下午的课程表设计
            listPm.add("");
        }
        Button[] btnPm = new Button[listPm.size()];
        System.out.println("下午的课程的集合--<" + amname + "<----" + amweek + "---" + amweek);
        // Afternoon grid, tagged with 2. Its buttons reuse ids 1 to 28 but sit in a different
        // layout.
        createBtn1(listPm, btnPm, layoutPm, false, pmname, pmweek, pmnum, 2);
        // The grid and the date header scroll sideways together, and the grid and the period
        // column scroll up and down together; see the two scroll callbacks.
        scrollH = (HobservableScrollView) findViewById(R.id.scrollH);
        scrollH.setHScrollViewListener(this);
        scrollDate = (HobservableScrollView) findViewById(R.id.scrollDate);
        scrollDate.setHScrollViewListener(this);
        scrollV = (ObservableScrollView) findViewById(R.id.scrollV);
        scrollV.setScrollViewListener(this);
        scrollNum = (ObservableScrollView) findViewById(R.id.scrollNum);
        scrollNum.setScrollViewListener(this);

        //弹出更多菜单
        layoutMore = (FrameLayout) findViewById(R.id.layoutMore);
        // Tapping this button shows the overlay menu and wires its entries again each time through
        // layoutDialog.
        ImageButton imageBtnMore = (ImageButton) findViewById(R.id.imageBtnMore);
        imageBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMore.setVisibility(View.VISIBLE);
                layoutDialog();
            }
        });
    }

    /**
     * Sizes the fixed header cells to match the grid: the seven weekday headers use the same
     * square side as a grid button, so the columns line up.
     */
    private void setWidthAndHeight() {
        // Example: with a 1080 px wide screen the cell side is (int)(1080 * 0.15) = 162 px.
        int btnInGridWidth = (int) (width * 0.15);
        LinearLayout.LayoutParams btnParamsDate = new LinearLayout.LayoutParams(btnInGridWidth, btnInGridWidth);
        LinearLayout layoutDate1 = (LinearLayout) findViewById(R.id.layoutDate1);
        layoutDate1.setLayoutParams(btnParamsDate);
        LinearLayout layoutDate2 = (LinearLayout) findViewById(R.id.layoutDate2);
        layoutDate2.setLayoutParams(btnParamsDate);
        LinearLayout layoutDate3 = (LinearLayout) findViewById(R.id.layoutDate3);
        layoutDate3.setLayoutParams(btnParamsDate);
        LinearLayout layoutDate4 = (LinearLayout) findViewById(R.id.layoutDate4);
        layoutDate4.setLayoutParams(btnParamsDate);
        LinearLayout layoutDate5 = (LinearLayout) findViewById(R.id.layoutDate5);
        layoutDate5.setLayoutParams(btnParamsDate);
        LinearLayout layoutDate6 = (LinearLayout) findViewById(R.id.layoutDate6);
        layoutDate6.setLayoutParams(btnParamsDate);
        LinearLayout layoutDate7 = (LinearLayout) findViewById(R.id.layoutDate7);
        layoutDate7.setLayoutParams(btnParamsDate);
        // The period labels are a quarter of the screen wide; at 1080 px that is 270 px wide and
        // 162 - 1 = 161 px tall.
        int featureNumWidth = (int) (0.25 * width);
        LinearLayout.LayoutParams btnParamsn = new LinearLayout.LayoutParams(featureNumWidth, btnInGridWidth - 1);
        TextView textDN = (TextView) findViewById(R.id.textDN);
        textDN.setLayoutParams(btnParamsn);
        TextView textAM1 = (TextView) findViewById(R.id.textAM1);
        textAM1.setLayoutParams(btnParamsn);
        TextView textAM2 = (TextView) findViewById(R.id.textAM2);
        textAM2.setLayoutParams(btnParamsn);
        TextView textAM3 = (TextView) findViewById(R.id.textAM3);
        textAM3.setLayoutParams(btnParamsn);
        TextView textAM4 = (TextView) findViewById(R.id.textAM4);
        textAM4.setLayoutParams(btnParamsn);
        TextView textAM5 = (TextView) findViewById(R.id.textAM5);
        textAM5.setLayoutParams(btnParamsn);
        TextView textAM6 = (TextView) findViewById(R.id.textAM6);
        textAM6.setLayoutParams(btnParamsn);
        TextView textPM1 = (TextView) findViewById(R.id.textPM1);
        textPM1.setLayoutParams(btnParamsn);
        TextView textPM2 = (TextView) findViewById(R.id.textPM2);
        textPM2.setLayoutParams(btnParamsn);
        TextView textPM3 = (TextView) findViewById(R.id.textPM3);
        textPM3.setLayoutParams(btnParamsn);
        TextView textPM4 = (TextView) findViewById(R.id.textPM4);
        textPM4.setLayoutParams(btnParamsn);
        TextView textPM5 = (TextView) findViewById(R.id.textPM5);
        textPM5.setLayoutParams(btnParamsn);
        TextView textPM6 = (TextView) findViewById(R.id.textPM6);
        textPM6.setLayoutParams(btnParamsn);
        fengexian4 = (ImageView) findViewById(R.id.fengexian4);
        fengexian5 = (ImageView) findViewById(R.id.fengexian5);
        fengexian4_pm = (ImageView) findViewById(R.id.fengexian4_pm);
        fengexian5_pm = (ImageView) findViewById(R.id.fengexian5_pm);
        // The layout has labels for six periods; when a grid has only 4 or 5 rows, the unused
        // labels and their dividers are hidden so they stay level with the rows.
        if (amMax == 4) {
            textAM5.setVisibility(View.GONE);
            textAM6.setVisibility(View.GONE);
            fengexian4.setVisibility(View.GONE);
            fengexian5.setVisibility(View.GONE);
        } else if (amMax == 5) {
            textAM6.setVisibility(View.GONE);
            fengexian5.setVisibility(View.GONE);
        }

        if (pmMax == 4) {
            textPM5.setVisibility(View.GONE);
            textPM6.setVisibility(View.GONE);
            fengexian4_pm.setVisibility(View.GONE);
            fengexian5_pm.setVisibility(View.GONE);

        } else if (pmMax == 5) {
            textPM6.setVisibility(View.GONE);
            fengexian5_pm.setVisibility(View.GONE);
        }
    }

    /**
     * Fills width and heigh from the default display; the log line also prints the dp values for
     * checking screen density.
     */
    private void getWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        heigh = dm.heightPixels;
        MyToast.myLogI("分辨率：" + width + "*" + heigh + "\nscreenWidth:" + px2dip(this, width) + "\nscreenHeigh:" + px2dip(this, heigh) + "\n80dp2px:" + dip2px(this, 80f) + "\n45dp2px:" + dip2px(this, 45.0f) + "\n50dp2px:" + dip2px(this, 50.0f));
    }

    /**
     * dip2px
     */
    public static int dip2px(Context context, float dpValue) {
        // dpValue times density, plus 0.5 to round before truncating. Example: 80 dp at density
        // 2.0 gives 160.5, which becomes 160 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px2dip
     */
    public static int px2dip(Context context, float pxValue) {
        // The inverse of dip2px. Example: 1080 px at density 3.0 gives 360 + 0.5, which becomes
        // 360 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 动态添加课程表网格按钮及分隔线，并填入课程名称
     */
    private void createBtn1(final List btnArray, final Button[] btn, RelativeLayout relativeLayout, boolean flag, List<String> apmname, final List<String> apmweek, List<String> apmnum, final int apm) {

        // Four divider arrays, one slot per button: the top, right, bottom and left borders of
        // each cell.
        View[] view1 = new View[btn.length];
        View[] view2 = new View[btn.length];
        View[] view3 = new View[btn.length];
        View[] view4 = new View[btn.length];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int i = btnArray.size();// 数组元素个数
        if (flag) {
            i = btnArray.size() + 1;// 因为有一个添加按钮
        }
        // Lays buttons out row by row, seven to a row. topWhere starts at -1 and goes up at each
        // multiple of 7, so it holds the row index of cell j.
        for (int j = 0, topWhere = -1; j < btnArray.size(); j++) {
            btn[j] = new Button(this);
            view1[j] = new View(this);
            view2[j] = new View(this);
            view3[j] = new View(this);
            view4[j] = new View(this);
            view1[j].setBackgroundColor(view1[j].getResources().getColor(R.color.cut_line));
            view2[j].setBackgroundColor(view2[j].getResources().getColor(R.color.cut_line));
            view3[j].setBackgroundColor(view3[j].getResources().getColor(R.color.cut_line));
            view4[j].setBackgroundColor(view4[j].getResources().getColor(R.color.cut_line));

            // Ids run from 1 upward in each grid. The tap handler uses the captured index x rather
            // than the id.
            btn[j].setId(j + 1);
            System.out.println("创建的按钮的id" + btn[j].getId());
            // Copies j into a final local so each click listener keeps its own cell index.
            final int x = j;
            btn[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the period b and weekday a for cell x by checking (b - 1) * 7 + a - 1
                    // == x. Example: x = 9 gives b = 2, a = 3. Only periods 1 to 6 and weekdays 1
                    // to 7 can match.
                    for (int a = 0; a < btnArray.size(); a++) {
                        for (int b = 0; b < btnArray.size(); b++) {
                            // On a match, the tapped cell's text, period, weekday and the grid's
                            // time value (1 or 2) go to ClassChangeActivity inside a Bundle under
                            // "info".
                            if ((b - 1) * 7 + a - 1 == x && b < 7 && a < 8 && b > 0 && a > 0) {
                                System.out.println("纵坐标与横坐标的结果是" + a + "--" + b);
                                ClassInfo classinfo = new ClassInfo();
                                classinfo.setCrsName(btn[x].getText().toString());
                                classinfo.setCrsNum(b + "");
                                classinfo.setWeekDay(a + "");
                                classinfo.setTime(apm + "");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("info", classinfo);
                                Intent intent = new Intent();
                                intent.putExtra("info", bundle);
                                startActivity(intent.setClass(ClassActivity.this, ClassChangeActivity.class));
                                // Closes the timetable, so a return from the change screen does
                                // not show the old grid.
                                finish();
                            }

                        }
                    }
                }
            });
            btn[j].setTextColor(0xff333333);

            // A resource id of 0 removes the default button background, so only the divider views
            // draw the cell borders.
            btn[j].setBackgroundResource(0);// 清除背景
            if (flag) {
                if (j == btnArray.size()) {// 最后一个按钮
                    btn[j].setText("+\n    ");
                    btn[j].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    btn[j].setGravity(Gravity.CENTER);
                    btn[j].setTextColor(btn[j].getResources().getColor(R.color.background_mise1));
                } else {
                    btn[j].setText("" + btnArray.get(j));
                }
            } else {
                btn[j].setText("" + btnArray.get(j));
            }
            // The square side matches setWidthAndHeight so the grid lines up with the header
            // cells.
            int btnInGridWidth = (int) (width * 0.15);
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnInGridWidth, btnInGridWidth);
            RelativeLayout.LayoutParams view1Params = new RelativeLayout.LayoutParams(btnInGridWidth, 1);//上边
            RelativeLayout.LayoutParams view2Params = new RelativeLayout.LayoutParams(1, btnInGridWidth);//右边
            RelativeLayout.LayoutParams view3Params = new RelativeLayout.LayoutParams(btnInGridWidth, 1);//下边
            RelativeLayout.LayoutParams view4Params = new RelativeLayout.LayoutParams(1, btnInGridWidth);//左边
            // Example for j = 9: 9 % 7 = 2 gives column 2, and since topWhere went up at j = 0 and
            // j = 7, the cell is in row 1.
            if (j % 7 == 0) {
                topWhere++;
            }
            // Column offset is column index times cell side. The right border is shifted one cell
            // further so it sits on the cell's right edge.
            btnParams.leftMargin = j % 7 * btnInGridWidth;
            view1Params.leftMargin = j % 7 * btnInGridWidth;
            view2Params.leftMargin = j % 7 * btnInGridWidth + btnInGridWidth;
            view3Params.leftMargin = j % 7 * btnInGridWidth;
            view4Params.leftMargin = j % 7 * btnInGridWidth;

            // Row 0 starts at the top. Every other row is offset by row index times cell side, and
            // the bottom border sits one cell lower.
            if (topWhere == 0) {
                btnParams.topMargin = 0;
                view1Params.topMargin = 0;
                view2Params.topMargin = 0;
                view3Params.topMargin = btnInGridWidth;
                view4Params.topMargin = 0;
            } else {
                btnParams.topMargin = btnInGridWidth * topWhere;
                view1Params.topMargin = btnInGridWidth * topWhere;
                view2Params.topMargin = btnInGridWidth * topWhere;
                view3Params.topMargin = btnInGridWidth * topWhere + btnInGridWidth;
                view4Params.topMargin = btnInGridWidth * topWhere;
            }
            if (j % 3 == 1) {
            }
            // Each cell adds five children to the layout: the button and its four borders. With 28
            // cells a grid holds 140 views.
            relativeLayout.addView(btn[j], btnParams);
            relativeLayout.addView(view1[j], view1Params);
            relativeLayout.addView(view2[j], view2Params);
            relativeLayout.addView(view3[j], view3Params);
            relativeLayout.addView(view4[j], view4Params);
        }
        // Puts each course name into its cell after every blank button exists. Day and period
        // strings are parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException.
        for (int k = 0; k < apmname.size(); k++) {
            int week = Integer.valueOf(apmweek.get(k));
            int num = Integer.valueOf(apmnum.get(k));
            // Entries with period or weekday 0 have no cell and are skipped.
            if (num != 0 && week != 0) {
                System.out.println("修改科目名称这里的" + apmname + "这里的第几节" + apmnum + "周数和结束" + week + "-" + num);
                System.out.println("修改科目名称这里的判断空值" + ((num - 1) * 7 + week - 1) + "空名字" + apmname.get(k));
                // Index (num - 1) * 7 + week - 1. Example: period 2, Wednesday (3) gives index 9.
                // num never exceeds the row count, because that count was raised to the largest
                // period in this list.
                btn[(num - 1) * 7 + week - 1].setText(apmname.get(k));
            }
        }
    }

    /**
     * Wires the overlay menu entries. It runs on every tap of the more button, and each run
     * replaces the previous listeners.
     */
    private void layoutDialog() {
        // Tapping the backdrop of the overlay hides it.
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMore.setVisibility(View.GONE);
            }
        });
        // Opening the add-course screen also finishes this one, while the photo and share entries
        // below keep this screen on the back stack.
        TextView newClassBtn = (TextView) findViewById(R.id.newClassBtn);
        newClassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMore.setVisibility(View.GONE);
                startActivity(new Intent(ClassActivity.this, ClassAddActivity.class));
                finish();
            }
        });
        TextView copyTable = (TextView) findViewById(R.id.copyTable);
        copyTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMore.setVisibility(View.GONE);
            }
        });
        // The photo and share entries start their screen before hiding the overlay.
        TextView photoTable = (TextView) findViewById(R.id.photoTable);
        photoTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassActivity.this, ClassPhotoActivity.class));
                layoutMore.setVisibility(View.GONE);
            }
        });
        TextView sharePhoto = (TextView) findViewById(R.id.sharePhoto);
        sharePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassActivity.this, ClassShareActivity.class));
                layoutMore.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Vertical sync: scrolling either the grid or the period column moves the other to the same
     * offset.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == scrollV) {
            scrollNum.scrollTo(x, y);
        } else if (scrollView == scrollNum) {
            scrollV.scrollTo(x, y);
        }
    }

    /**
     * Horizontal sync between the grid and the date header, done the same way.
     */
    @Override
    public void onHScrollChanged(HobservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == scrollH) {
            scrollDate.scrollTo(x, y);
        } else if (scrollView == scrollDate) {
            scrollH.scrollTo(x, y);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so handleMessage
     * runs on that thread's looper. Message 291 is the only case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 291 is the code doRespnse sends once it has finished parsing, even after a parse
            // failure, so the grid is built from whatever entries were read.
            switch (msg.what) {
                case 291:
                    // Flattens the ClassInfo lists into the parallel string lists createBtn1
                    // reads. These lists are only added to, so a second 291 would add the entries
                    // again.
                    for (int i = 0; i < list.size(); i++) {
                        amnum.add(list.get(i).getCrsNum());
                        amname.add(list.get(i).getCrsName());
                        amweek.add(list.get(i).getWeekDay());
                    }
                    for (int i = 0; i < list1.size(); i++) {
                        pmnum.add(list1.get(i).getCrsNum());
                        pmname.add(list1.get(i).getCrsName());
                        pmweek.add(list1.get(i).getWeekDay());
                    }
                    // The largest period number sets the row count. Example: morning periods 1, 3
                    // and 5 give 5, so amMax becomes 5 and the grid gets 35 cells.
                    int amax = getMax(amnum);
                    int pmax = getMax(pmnum);
                    if (amax > 4) {
                        amMax = amax;
                    }
                    if (pmax > 4) {
                        pmMax = pmax;
                    }
                    System.out.println("消息发送过来了");
                    ((LinearLayout) findViewById(R.id.will_gone)).setVisibility(View.VISIBLE);
                    // Order matters: width must be measured before setWidthAndHeight and initView
                    // compute cell sizes from it, and the row counts are already final here.
                    getWidthAndHeight();
                    setWidthAndHeight();
                    initView();
                    break;
            }
        }

    };

    /**
     * 获取最大值
     */
    public int getMax(List<String> list) {
        // Starts at 0, so an empty list returns 0. Any period list with a highest value of 4 or
        // less leaves the default of 4 in place.
        int Max = 0;
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                //遍历所有的数据
                System.out.println("最大值为----" + Integer.valueOf(list.get(i)));
                // Each entry is parsed as it is compared; a non-numeric string throws
                // NumberFormatException out of the handler.
                if (Max < Integer.valueOf(list.get(i))) {
                    Max = Integer.valueOf(list.get(i));
                }
            }
        }
        System.out.println("最大值为" + Max);
        return Max;
    }

    @Override
    public void doRespnse(String str, int x) {
        System.out.println("课程表查询的及结果是" + str);
        // Runs as the NoteVolley callback. The whole reply must be a JSON object holding a
        // "Response" object.
        JSONObject jsonObject = new NoteVolley().changetojson(str);
        try {
            // A missing "Response", "crsId" or "crsList" key throws JSONException, so the loop is
            // skipped and both lists stay empty.
            JSONObject object = jsonObject.getJSONObject("Response");
            // Stores the timetable's crsId in the shared UserInformation instance for other
            // screens.
            UserInformation.getInstance().setCrsId(object.getString("crsId"));
            JSONArray jsonArray = object.getJSONArray("crsList");
            // Sorts each entry by meridiem: "1" goes to the morning list, "2" to the afternoon
            // list, and any other value is dropped.
            for (int i = 0; i < jsonArray.length(); i++) {
                ClassInfo classinfo = new ClassInfo();
                JSONObject object1 = jsonArray.getJSONObject(i);
                // Any of the read keys missing from an entry throws JSONException, which ends the
                // loop and keeps only the entries read before it.
                if (object1.getString("meridiem").equals("1")) {
                    classinfo.setCrsDesc(object1.getString("crsDesc"));
                    classinfo.setCrsName(object1.getString("crsName"));
                    classinfo.setCrsTea(object1.getString("crsTea"));
                    classinfo.setWeekDay(object1.getString("weekDay"));
                    classinfo.setCrsNum(object1.getString("crsNum"));
                    classinfo.setTime(object1.getString("meridiem"));
                    list.add(classinfo);

                } else if (object1.getString("meridiem").equals("2")) {
                    classinfo.setCrsDesc(object1.getString("crsDesc"));
                    classinfo.setCrsName(object1.getString("crsName"));
                    classinfo.setCrsTea(object1.getString("crsTea"));
                    classinfo.setWeekDay(object1.getString("weekDay"));
                    classinfo.setCrsNum(object1.getString("crsNum"));
                    classinfo.setTime(object1.getString("meridiem"));
                    // The stored time value repeats meridiem, so each ClassInfo records which half
                    // of the day it belongs to.
                    list1.add(classinfo);
                }

                System.out.println("课程表查询的及结果是" + object1.getString("meridiem"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always sent after the try block, so the screen is built whether or not parsing
        // succeeded.
        handler.sendEmptyMessage(291);
    }
}
