/*
 * Fetches the signed-in user's fund record from the server in one POST and shows it as a
 * month-grouped list under the withdrawable total. onCreate posts the request, and the activity is
 * its own NoteVolley callback, so the reply arrives in doRespnse. That method reads the total and
 * the data array, fills the shared list with one DingDongBiInf per entry, and installs an
 * anonymous BaseAdapter over that list, or shows a placeholder image when the array is empty. The
 * adapter's getView picks each row's labels from the entry's type, then from the income, consume,
 * pay or audit code.
 */
package com.obtevan.teacher.deposit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.DingDongBiInf;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements NoteVolley.willdo so that the request posted in onCreate calls back into
 * doRespnse on this same instance, with ResqCode telling which request answered.
 */
public class DepositRecodeActivity extends AppCompatActivity implements NoteVolley.willdo{
    /**
     * Placeholder image, made visible in place of depositList when the server returns an empty
     * data array.
     */
    ImageView src_nodeposit;
    TextView depositMoney;
    ListView depositList;

    ImageButton depositRecode_finish;

    /**
     * Rows in the order the server sent them. The adapter reads this list by position, and the
     * month header compares each row with the one before it, so the order decides where headers
     * appear.
     */
    List<DingDongBiInf> list = new ArrayList<>();


    double amount;
    /**
     * Total taken from Response.txamount. It is shown in depositMoney and copied into every row's
     * model.
     */
    String tixianAmount = "";
    /**
     * First number of the page parameter. It stays 0 here, so the request always asks for
     * "[0,20000]".
     */
    int page = 0;

    /**
     * Sent with the request and checked again in doRespnse. A response carrying any other code is
     * ignored.
     */
    private final int ResqCode = 0;

    /**
     * Holds the five TextViews of one row layout. It is stored as the row view's tag so a recycled
     * row can skip the findViewById lookups.
     */
    class ViewHolder{
        TextView tixiantime_big;
        TextView type_name;
        TextView time_type;
        TextView money_type;
        TextView statuie_type;
    }

    /**
     * Built once per activity instance from the host in RegisterBase.segment plus the fund record
     * path, over plain http.
     */
    private final String URLGETLIST = "http://"+ RegisterBase.segment+"/Fund/fundRecord.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_recode);

        src_nodeposit = (ImageView) findViewById(R.id.src_nodeposit);
        depositMoney = (TextView) findViewById(R.id.depositMoney);
        depositList = (ListView) findViewById(R.id.depositList);

        depositRecode_finish = (ImageButton) findViewById(R.id.depositRecode_finish);
        // The back button just closes the activity. No result is set.
        depositRecode_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // POST parameters. membertype is fixed at "2", and the user and device fields come from
        // the UserInformation singleton at the time of the call.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", UserInformation.getInstance().getUserId());
        hashMap.put("membertype","2");
        hashMap.put("deviceType", UserInformation.getInstance().getDeviceType());
        hashMap.put("deviceId",  UserInformation.getInstance().getDeviceId());
        // With page at 0 this sends "[0,20000]", a single request sized to fetch the whole record.
        // This class never asks for a later page.
        hashMap.put("page","["+page+",20000]");

        // Passes this activity as both context and callback. The list stays empty until doRespnse
        // runs with ResqCode.
        NoteVolley.postnum(URLGETLIST, this, this, hashMap, ResqCode);

    }


    @Override
    public void doRespnse(String response, int requestCode) {
        // Only the fund record request is handled. Other request codes fall through with no
        // effect.
        if(requestCode == ResqCode){
            System.out.println("获取提现的清单的结果是："+response);

            try {
                // The parsed object is reused below for the data array. The total is read from a
                // second parse of the same response, which yields the same values.
                JSONObject jsonObject = new NoteVolley().changetojson(response);

                // getString throws JSONException when Response or txamount is missing. Control
                // then jumps to the catch before the header or the list is touched.
                tixianAmount = new NoteVolley().changetojson(response).getJSONObject("Response").getString("txamount");
                depositMoney.setText("¥ "+tixianAmount);

                int size = jsonObject.getJSONObject("Response").getJSONArray("data").length();
                System.out.println("提现的长度是："+size);

                // Empty array: the list is hidden, the placeholder is shown, and no adapter is
                // installed.
                if(jsonObject.getJSONObject("Response").getJSONArray("data").length()==0){
                    depositList.setVisibility(View.GONE);
                    src_nodeposit.setVisibility(View.VISIBLE);
                }else {
                    depositList.setVisibility(View.VISIBLE);
                    src_nodeposit.setVisibility(View.GONE);
                    // getString throws on any absent key. If an entry lacks one, the loop stops:
                    // rows parsed so far stay in list, but setAdapter below is never reached, so
                    // nothing appears.
                    for(int i = 0;i<size;i++){
                        DingDongBiInf moneyInfo = new DingDongBiInf();

                        JSONObject item = jsonObject.getJSONObject("Response").getJSONArray("data").getJSONObject(i);

                        // Every row carries the same overall total, not a per-row value.
                        moneyInfo.setTxamount(tixianAmount);
                        moneyInfo.setType(item.getString("type"));
                        moneyInfo.setCONSUME_TYPE(item.getString("CONSUME_TYPE"));
                        moneyInfo.setPAY_TYPE(item.getString("PAY_TYPE"));
                        moneyInfo.setINCOME_TYPE(item.getString("INCOME_TYPE"));
                        moneyInfo.setFhname(item.getString("fhname"));
                        moneyInfo.setAudit_status(item.getString("audit_status"));
                        moneyInfo.setTixian_status(item.getString("tixian_status"));
                        moneyInfo.setAmount(item.getString("amount"));
                        // Kept as a string. getView later treats it as Unix seconds.
                        moneyInfo.setTime(item.getString("created_time"));

                        list.add(moneyInfo);

                    }

                    // The adapter reads the activity's list directly, so getCount is simply
                    // list.size() at the time the ListView asks.
                    depositList.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return list.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            // getItem returns null and getItemId returns 0 for every position.
                            // Nothing in this class looks items up through the adapter; getView
                            // reads list directly.
                            return null;
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            ViewHolder viewHolder;
                            // A new row is inflated and tagged only when ListView has no view to
                            // recycle. Because views are reused, each setText below replaces
                            // whatever an earlier row left there.
                            if(convertView==null){
                                convertView = getLayoutInflater().inflate(R.layout.dingdongbi_more_listview_item,null,false);
                                viewHolder = new ViewHolder();
                                viewHolder.money_type = (TextView) convertView.findViewById(R.id.money_type);
                                viewHolder.tixiantime_big =(TextView) convertView.findViewById(R.id.tixiantime_big);
                                viewHolder.time_type =(TextView) convertView.findViewById(R.id.time_type);
                                viewHolder.type_name =(TextView) convertView.findViewById(R.id.type_name);
                                viewHolder.statuie_type = (TextView) convertView.findViewById(R.id.statuie_type);

                                convertView.setTag(viewHolder);
                            }else {
                                viewHolder = (ViewHolder) convertView.getTag();
                            }


                            System.out.println("position"+position+"-------type"+list.get(position).getType());
                            // The month header shows above the first row of each month. Position 0
                            // always shows it, since it has no previous row to compare with.
                            if(position == 0){

                                // created_time is seconds and Date wants milliseconds, so
                                // "1500000000" becomes 1500000000000. Long.valueOf needs a purely
                                // numeric string here.
                                long ti22 = Long.valueOf(list.get(position).getTime())*1000;
                                Date d2 = new Date(ti22);
                                // The "yyyy年MM月" pattern gives year and month only, using the
                                // device's default time zone. Two rows in the same month format to
                                // the same string.
                                SimpleDateFormat sf=new SimpleDateFormat("yyyy年MM月");//规定返回时间格式
                                String time21 = sf.format(d2);
                                viewHolder.tixiantime_big.setVisibility(View.VISIBLE);
                                viewHolder.tixiantime_big.setText(time21);
                                System.out.println("执行position为0"+position+"时间为");
                            }else if(position >0){
                                //当前时间戳
                                long ti = Long.valueOf(list.get(position).getTime())*1000;
                                //上一条的时间戳
                                long ti2 = Long.valueOf(list.get(position-1).getTime())*1000;

                                // Both this row's and the previous row's timestamps are formatted
                                // to year and month. The header is visible only when the two
                                // strings differ, so each run of same-month rows gets one header
                                // as long as the server returns them grouped by month.
                                Date d = new Date(ti);
                                Date d2 = new Date(ti2);
                                SimpleDateFormat sf=new SimpleDateFormat("yyyy年MM月");//规定返回时间格式
                                String time = sf.format(d);
                                String time2 = sf.format(d2);

                                // Same month as the row above: the header is hidden. The text is
                                // still set, so the recycled view never holds another month's
                                // label.
                                if(time.equals(time2)){
                                    System.out.println("设置为隐藏的position开始为"+position);
                                    viewHolder.tixiantime_big.setVisibility(View.GONE);
                                    viewHolder.tixiantime_big.setText(time);
                                }else {
                                    viewHolder.tixiantime_big.setVisibility(View.VISIBLE);
                                    viewHolder.tixiantime_big.setText(time);
                                }

                            }


                            // type "1" is an income row, "2" a spending row and "3" a withdrawal
                            // row. Any other type sets none of the name, amount, status or time
                            // fields. Only the month header is updated in that case.
                            if(list.get(position).getType().equals("1")){

                                long ti2 = Long.valueOf(list.get(position).getTime())*1000;
                                Date d2 = new Date(ti2);
                                // The full pattern is "yyyy-MM-dd日 HH:mm". substring(8) drops the
                                // eight characters of "yyyy-MM-", so "yyyy-MM-05日 09:30" shows as
                                // "05日 09:30". The month header above already gives year and
                                // month.
                                SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd日 HH:mm");//规定返回时间格式
                                String time2 = sf.format(d2);


                                // INCOME_TYPE "1" to "5" map to question income, activity income,
                                // top-up income, dividend income and VIP top-up income. All five
                                // show the amount after "收益¥：", fhname as the status text, and the
                                // day and time. Other codes set none of these fields.
                                if(list.get(position).getINCOME_TYPE().equals("1")){
                                    viewHolder.type_name.setText("提问收益");
                                    viewHolder.money_type.setText("收益¥："+list.get(position).getAmount());
                                    viewHolder.statuie_type.setText(list.get(position).getFhname());
                                    viewHolder.time_type.setText(time2.substring(8,time2.length()));
                                }else if(list.get(position).getINCOME_TYPE().equals("2")){
                                    viewHolder.type_name.setText("活动收益");
                                    viewHolder.money_type.setText("收益¥："+list.get(position).getAmount());
                                    viewHolder.statuie_type.setText(list.get(position).getFhname());
                                    viewHolder.time_type.setText(time2.substring(8,time2.length()));
                                }else if(list.get(position).getINCOME_TYPE().equals("3")){
                                    viewHolder.type_name.setText("充值收益");
                                    viewHolder.money_type.setText("收益¥："+list.get(position).getAmount());
                                    viewHolder.statuie_type.setText(list.get(position).getFhname());
                                    viewHolder.time_type.setText(time2.substring(8,time2.length()));
                                }else if(list.get(position).getINCOME_TYPE().equals("4")){
                                    viewHolder.type_name.setText("分红收益");
                                    viewHolder.money_type.setText("收益¥："+list.get(position).getAmount());
                                    viewHolder.statuie_type.setText(list.get(position).getFhname());
                                    viewHolder.time_type.setText(time2.substring(8,time2.length()));
                                }else if(list.get(position).getINCOME_TYPE().equals("5")) {
                                    viewHolder.type_name.setText("充VIP收益");
                                    viewHolder.money_type.setText("收益¥："+list.get(position).getAmount());
                                    viewHolder.statuie_type.setText(list.get(position).getFhname());
                                    viewHolder.time_type.setText(time2.substring(8,time2.length()));
                                }
                            }else if(list.get(position).getType().equals("2")){


                                // Same day and time formatting as the income branch.
                                long ti2 = Long.valueOf(list.get(position).getTime())*1000;
                                Date d2 = new Date(ti2);
                                SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd日 HH:mm");//规定返回时间格式
                                String time21 = sf.format(d2);


                                // CONSUME_TYPE "-1" is a refund. Its status text is fixed as
                                // refunded to balance, and PAY_TYPE is not consulted.
                                if(list.get(position).getCONSUME_TYPE().equals("-1")){
                                    viewHolder.type_name.setText("退款");
                                    viewHolder.money_type.setText("退款金额："+list.get(position).getAmount());
                                    viewHolder.statuie_type.setText("退款到余额");
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));
                                }else if(list.get(position).getCONSUME_TYPE().equals("01")){
                                    viewHolder.type_name.setText("教育指引消费");
                                    viewHolder.money_type.setText("支出¥："+list.get(position).getAmount());

                                    // PAY_TYPE "1" to "4" map to WeChat Pay, Alipay, account
                                    // balance and Apple Pay. Any other value leaves the status
                                    // text as it was.
                                    if(list.get(position).getPAY_TYPE().equals("1")){
                                        viewHolder.statuie_type.setText("微信支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("2")){
                                        viewHolder.statuie_type.setText("支付宝支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("3")){
                                        viewHolder.statuie_type.setText("余额支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("4")){
                                        viewHolder.statuie_type.setText("苹果支付");
                                    }

                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));
                                }else if(list.get(position).getCONSUME_TYPE().equals("02")){
                                    // Same layout as "01"; only the name differs (Q&A spending).
                                    viewHolder.type_name.setText("互动问答消费");
                                    viewHolder.money_type.setText("支出¥："+list.get(position).getAmount());

                                    if(list.get(position).getPAY_TYPE().equals("1")){
                                        viewHolder.statuie_type.setText("微信支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("2")){
                                        viewHolder.statuie_type.setText("支付宝支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("3")){
                                        viewHolder.statuie_type.setText("余额支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("4")){
                                        viewHolder.statuie_type.setText("苹果支付");
                                    }
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));
                                }else if(list.get(position).getCONSUME_TYPE().equals("03")){
                                    // Here the time is written before the payment lookup. The
                                    // order is harmless because the two steps write to different
                                    // TextViews.
                                    viewHolder.type_name.setText("填报志愿消费");
                                    viewHolder.money_type.setText("支出¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));

                                    if(list.get(position).getPAY_TYPE().equals("1")){
                                        viewHolder.statuie_type.setText("微信支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("2")){
                                        viewHolder.statuie_type.setText("支付宝支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("3")){
                                        viewHolder.statuie_type.setText("余额支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("4")){
                                        viewHolder.statuie_type.setText("苹果支付");
                                    }
                                }else if(list.get(position).getCONSUME_TYPE().equals("04")){
                                    // CONSUME_TYPE "04" is a withdrawal recorded as spending, with
                                    // a payment method. Rows with type "3" are labelled withdrawal
                                    // too but take their status from audit_status instead.
                                    viewHolder.type_name.setText("提现");
                                    viewHolder.money_type.setText("提现支出¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));

                                    if(list.get(position).getPAY_TYPE().equals("1")){
                                        viewHolder.statuie_type.setText("微信支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("2")){
                                        viewHolder.statuie_type.setText("支付宝支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("3")){
                                        viewHolder.statuie_type.setText("余额支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("4")){
                                        viewHolder.statuie_type.setText("苹果支付");
                                    }
                                }else if(list.get(position).getCONSUME_TYPE().equals("05")){
                                    // "05" is goal prediction spending. The amount prefix names
                                    // it, and the payment method comes from PAY_TYPE as in the
                                    // other spending branches.
                                    viewHolder.type_name.setText("目标预测");
                                    viewHolder.money_type.setText("目标预测支出¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));

                                    if(list.get(position).getPAY_TYPE().equals("1")){
                                        viewHolder.statuie_type.setText("微信支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("2")){
                                        viewHolder.statuie_type.setText("支付宝支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("3")){
                                        viewHolder.statuie_type.setText("余额支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("4")){
                                        viewHolder.statuie_type.setText("苹果支付");
                                    }
                                }else if(list.get(position).getCONSUME_TYPE().equals("06")){
                                    // "06" is a VIP purchase, formatted the same way as the other
                                    // spending rows.
                                    viewHolder.type_name.setText("购买VIP");
                                    viewHolder.money_type.setText("购买VIP支出¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));

                                    if(list.get(position).getPAY_TYPE().equals("1")){
                                        viewHolder.statuie_type.setText("微信支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("2")){
                                        viewHolder.statuie_type.setText("支付宝支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("3")){
                                        viewHolder.statuie_type.setText("余额支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("4")){
                                        viewHolder.statuie_type.setText("苹果支付");
                                    }
                                }else if(list.get(position).getCONSUME_TYPE().equals("07")){
                                    // "07" is a top-up shown as spending, with the same payment
                                    // method lookup.
                                    viewHolder.type_name.setText("充值");
                                    viewHolder.money_type.setText("充值支出¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));

                                    if(list.get(position).getPAY_TYPE().equals("1")){
                                        viewHolder.statuie_type.setText("微信支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("2")){
                                        viewHolder.statuie_type.setText("支付宝支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("3")){
                                        viewHolder.statuie_type.setText("余额支付");
                                    }else if(list.get(position).getPAY_TYPE().equals("4")){
                                        viewHolder.statuie_type.setText("苹果支付");
                                    }
                                }
                            }else if(list.get(position).getType().equals("3")){

                                // A type "3" row is always titled withdrawal. The status, amount
                                // prefix and time come from audit_status below.
                                long ti2 = Long.valueOf(list.get(position).getTime())*1000;
                                Date d2 = new Date(ti2);
                                SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd日 HH:mm");//规定返回时间格式
                                String time21 = sf.format(d2);
                                viewHolder.type_name.setText("提现");

                                // audit_status "-1" means under review, "0" withdrawn and "1"
                                // rejected. An empty string fails the length check. For an empty
                                // or any other value, status, amount and time are not set for this
                                // row.
                                if(list.get(position).getAudit_status().length()!=0&&list.get(position).getAudit_status().equals("-1")){
                                    viewHolder.statuie_type.setText("提现审核中");
                                    viewHolder.money_type.setText("审核金额¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));
                                }else if(list.get(position).getAudit_status().length()!=0&&list.get(position).getAudit_status().equals("0")){
                                    viewHolder.statuie_type.setText("提现");
                                    viewHolder.money_type.setText("提现金额¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));
                                }else if(list.get(position).getAudit_status().length()!=0&&list.get(position).getAudit_status().equals("1")){
                                    viewHolder.statuie_type.setText("提现审核未通过");
                                    viewHolder.money_type.setText("审核未通过金额¥："+list.get(position).getAmount());
                                    viewHolder.time_type.setText(time21.substring(8,time21.length()));
                                }
                            }

                            // The returned view carries its ViewHolder tag, so the next time
                            // ListView recycles it the lookups above are skipped.
                            return convertView;
                        }
                    });
                }

            }catch (JSONException e){
                // A parse failure is only printed. The screen keeps the layout's default
                // visibility and text, and the request is not retried.
                e.printStackTrace();
                System.out.println("错误的"+e.toString());
            }

        }
    }
}
