package com.wellevel.shang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.DaiFuWKAdapter;
import com.wellevel.shang.adapter.WJCAdapter;
import com.wellevel.shang.adapter.YJCAdapter;
import com.wellevel.shang.adapter.YQXAdapter;
import com.wellevel.shang.adapter.YWCAdapter;
import com.wellevel.shang.contorl.LoadListView;
import com.wellevel.shang.entity.Order;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.AudioPlayerUtil;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.loper7.date_time_picker.DateTimeConfig;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for the nine tab labels and as the LoadListView paging callback.
 * The list adapters report row actions back through the listener objects that the addListenerFor
 * methods install each time a Handler builds an adapter.
 */
public class OrderListActivity extends AppCompatActivity implements View.OnClickListener, LoadListView.ILoadListener2 {

    /**
     * The one list view that every tab shares. Each Handler replaces its adapter, so the adapter
     * set last decides which rows and which row buttons appear, whatever tab was clicked before.
     */
    private LoadListView mListView;
    /**
     * Tab labels tv_1 to tv_9 match index values 0 to 8. The Handlers' -100 branch and onResume
     * reload a tab by calling callOnClick on the label for the current index, so this mapping has
     * to stay in step with the cases in onClick.
     */
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    TextView tv_5;
    TextView tv_6;
    TextView tv_7;
    TextView tv_8;
    TextView tv_9;
    /**
     * Underline strips under the nine tabs, recolored by setTextViewBottomColor in the same order
     * as the labels, so the selected tab gets the highlight color and the others the plain one.
     */
    View tv_1_bt;
    View tv_2_bt;
    View tv_3_bt;
    View tv_4_bt;
    View tv_5_bt;
    View tv_6_bt;
    View tv_7_bt;
    View tv_8_bt;
    View tv_9_bt;
    /**
     * Created on the first showLoadAllDataText call and added to the list once. While it is
     * VISIBLE, each of the nine tab fetch methods returns without sending a request, so showing it
     * ends paging until a tab click hides it again.
     */
    private View footer;
    /**
     * Total line under the list, rewritten from recordAndCarCount by refreshFooterRecordAndCarVal
     * after most Handler messages.
     */
    private TextView footer_recordnum_carnum;
    /**
     * Adapters kept from the last page-0 rebuild of each Handler. The append branch calls
     * notifyDataSetChanged on them and the onResume rebind calls setOrders on them, so both rely
     * on an earlier page-0 load through the same Handler.
     */
    private WJCAdapter wjcAdapter;
    private YJCAdapter yjcAdapter;
    private DaiFuWKAdapter daiFuWKAdapter;
    private YWCAdapter ywcAdapter;
    private YQXAdapter yqxAdapter;
    /**
     * Rows for tabs 0 and 5, both drawn through WJCHandler. It starts as an empty list, while the
     * other four lists stay null until a reply or a saved copy creates them.
     */
    private List<Order> wjcOrderList = new ArrayList<>();
    /**
     * Rows for tabs 3 and 7, both drawn through YWCHandler with a YWCAdapter.
     */
    private List<Order> ywcOrderList;
    /**
     * Rows for tabs 1 and 6, both drawn through YJCHandler, so the tip, the exit dialogs and the
     * 24-hour reminder in its page-0 branch run for either tab.
     */
    private List<Order> yjcOrderList;
    /**
     * Rows for tab 2, drawn through DaiFuWKHandler.
     */
    private List<Order> daiFuWKOrderList;
    /**
     * Rows for tabs 4 and 8, drawn through YQXHandler.
     */
    private List<Order> yqxOrderList;
    /**
     * Park number put into every list, search, exit and detail URL. It is set from the push data
     * or the "park" extra in onCreate and from Constants in onResume.
     */
    private String merchantParkNumber;
    /**
     * Zero-based page sent to the paged endpoints and read again inside each callback, where it
     * becomes msg.what. Tab clicks and successful row actions set it to 0, onLoad raises it by
     * one, and the four today lists force it back to 0 in their callbacks.
     */
    private int page;
    /**
     * Passed into every adapter the Handlers build. Three fetch callbacks replace it with a new
     * empty list before posting their rows, and the adapter built on that page-0 message receives
     * the new list.
     */
    private List<Integer> maskPositions = new ArrayList<>();
    /**
     * Supplies the park number that keys the saved lists, and the outCarMode, rule and ratio that
     * exit handling and the tip read. doGetParkDetail replaces it with the full record from the
     * server.
     */
    private Park park;
    private boolean fromPush = false;
    /**
     * Selected tab from 0 to 8, set only in onClick. It chooses which label the -100 branch
     * clicks, which Handler search results go to, and which fetch onLoad repeats.
     */
    private int index = 0;
    /**
     * Holds the rows of a page after the first. A callback fills it and the matching Handler
     * appends it to its list, then replaces it with a fresh list so the same rows cannot be
     * appended twice.
     */
    private List<Order> newDataFromPage = new ArrayList<>();
    // 记录数和停车数
    private String recordAndCarCount = "";
    private String orderidFromPush;
    /**
     * Set by onResume. The next page-0 message to any list Handler clears it and, instead of
     * building a new adapter, hands the new list to the existing adapter, so the list view keeps
     * its adapter across a return to this screen.
     */
    private boolean baochiItemPositionFlag = false;
    /**
     * True until the first onResume finishes; it keeps that first resume from repeating the tab
     * load that onCreate has already started.
     */
    private boolean firstShowOrderListAFlag = true;
    private boolean orderChaoTingFlag = false;
    /**
     * One-shot flags set from an exit reply and cleared by YJCHandler on its next page-0 message,
     * which plays the chaoting sound and opens dialog style 7, 9 or 10 for the matching flag.
     */
    private boolean orderChaoTingFlag7 = false;
    private boolean orderChaoTingFlag9 = false;
    private boolean orderChaoTingFlag10 = false;
    /**
     * Set when an exit reply reports TiQianLiChang as "1"; YJCHandler clears it and shows the
     * early-leave text in a one-button dialog.
     */
    private boolean orderTiQianLiChangFlag = false;
    /**
     * Values copied from the newOrder of the last exit reply and read by the chaoting dialogs.
     * chaoting_day is realTotalDay minus totalDay, stored as text.
     */
    private String chaoting_day;
    private String chaoting_shichang;
    private String tail_price;
    private String offline_chaoting_shichang;
    /**
     * One-shot guard for the click-out tip. Most tab fetches set it to true, and YJCHandler clears
     * it when it shows the tip or asks doGetParkDetail to show it, so the tip appears at most once
     * per such fetch.
     */
    private boolean yjcMenuClickShowTipFlag = true;
    /**
     * False when the push names a park outside the six stored for the user. The back button and
     * the back key then end the whole process instead of only finishing this screen.
     */
    private Boolean ll_flag = true;
    /**
     * Set when the screen opens to exit a car from the home screen; showClickOutTip clears it and
     * skips that one tip.
     */
    private boolean scanOutFromIndex = false;
    /**
     * Lets the OkHttp callback in doGetParkDetail open the tip dialog on the main thread, where
     * views may be touched.
     */
    private Handler showClickOutTipHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showClickOutTip();
        }
    };
    ProgressBar mProgressBar;
    /**
     * Shows a toast with the String in msg.obj. showMessageHandlerUser posts here because the
     * OkHttp callbacks run off the main thread and cannot show a toast on their own.
     */
    private Handler showMessageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(OrderListActivity.this, message);
        }
    };
    private Handler startShowProgressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderListActivity.this.mProgressBar.setIndeterminate(true);
            OrderListActivity.this.mProgressBar.setVisibility(View.VISIBLE);
        }
    };
    private Handler endShowProgressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderListActivity.this.mProgressBar.setIndeterminate(false);
            OrderListActivity.this.mProgressBar.setVisibility(View.GONE);
        }
    };
    /**
     * Main-thread receiver for lists drawn with WJCAdapter, that is tabs 0 and 5 and their search
     * results. msg.what is -200 for search results in msg.obj, -100 to reload the current tab
     * after a row action, 0 for a first page, and above 0 for a later page whose rows wait in
     * newDataFromPage.
     */
    @SuppressLint("HandlerLeak")
    private Handler WJCHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Search results get a local adapter that is not stored in wjcAdapter, and
            // wjcOrderList keeps its rows. The footer is shown after them, which blocks paging
            // until a tab click hides it.
            if (msg.obj != null && msg.what == -200) {
                ArrayList<Order> wjcOrderList = new ArrayList<>();
                try {
                    // msg.obj is the ArrayList built in doSearchOrderByStr; if the cast throws,
                    // the empty list created above is shown instead.
                    wjcOrderList = (ArrayList<Order>) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WJCAdapter wjcAdapter = new WJCAdapter(wjcOrderList, OrderListActivity.this, maskPositions);
                OrderListActivity.this.mListView.setAdapter(wjcAdapter);
                addListenerForWJCAdapter(wjcAdapter, wjcOrderList);
                OrderListActivity.this.showLoadAllDataText();
                return;
            }
            // Sent after a successful entry, delete or move-to-bottom. Clicking the current label
            // resets page to 0 and refetches; afterwards -100 matches neither the append nor the
            // rebuild branch, so only the footer count is refreshed here.
            if (msg.what == -100) {
                switch (OrderListActivity.this.index) {
                    case 0:
                        OrderListActivity.this.tv_1.callOnClick();
                        break;
                    case 1:
                        OrderListActivity.this.tv_2.callOnClick();
                        break;
                    case 2:
                        OrderListActivity.this.tv_3.callOnClick();
                        break;
                    case 3:
                        OrderListActivity.this.tv_4.callOnClick();
                        break;
                    case 4:
                        OrderListActivity.this.tv_5.callOnClick();
                        break;
                    case 5:
                        OrderListActivity.this.tv_6.callOnClick();
                        break;
                    case 6:
                        OrderListActivity.this.tv_7.callOnClick();
                        break;
                    case 7:
                        OrderListActivity.this.tv_8.callOnClick();
                        break;
                    case 8:
                        OrderListActivity.this.tv_9.callOnClick();
                        break;
                }
            }
            // A later page. An empty buffer is taken as the end of the data: the footer is shown
            // and the method returns before the count refresh. Example: page 3 comes back with no
            // parkOrders, the footer appears, and further onLoad calls send no request.
            if (msg.what > 0) {
                if (newDataFromPage == null || newDataFromPage.size() == 0) {
                    showLoadAllDataText();
                    return;
                }
                // The new rows go into the list the adapter already holds, and the buffer is
                // replaced, so a repeated message cannot append them again.
                OrderListActivity.this.wjcOrderList.addAll(OrderListActivity.this.newDataFromPage);
                OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                OrderListActivity.this.wjcAdapter.notifyDataSetChanged();
            }
            // First page: either rebind after a return to the screen or build a new adapter, then
            // look for orders past their entry time.
            if (msg.what == 0) {
                // 首先获取当前第一个可见Item的索引和偏移量
                int position = OrderListActivity.this.mListView.getFirstVisiblePosition();
                View v = OrderListActivity.this.mListView.getChildAt(position);
                int top = (v == null) ? 0 : v.getTop();
                // After onResume the existing adapter is kept and only given the new list. If no
                // page-0 load ever built one, wjcAdapter is null and nothing is redrawn.
                if (OrderListActivity.this.baochiItemPositionFlag) {
                    OrderListActivity.this.baochiItemPositionFlag = false;
                    // 旧的adapter绑定新的数据源
                    if (OrderListActivity.this.wjcAdapter != null) {
                        OrderListActivity.this.wjcAdapter.setOrders(OrderListActivity.this.wjcOrderList);
                        OrderListActivity.this.wjcAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page shows the footer but still builds the adapter, so the
                    // old rows disappear and later pages are blocked.
                    if (OrderListActivity.this.wjcOrderList == null || OrderListActivity.this.wjcOrderList.size() == 0) {
                        showLoadAllDataText();
                    }
                    // The new adapter is stored so that later append messages and the next
                    // onResume rebind can reach it.
                    OrderListActivity.this.wjcAdapter = new WJCAdapter(OrderListActivity.this.wjcOrderList, OrderListActivity.this, maskPositions);
                    OrderListActivity.this.mListView.setAdapter(OrderListActivity.this.wjcAdapter);
                    addListenerForWJCAdapter(OrderListActivity.this.wjcAdapter, OrderListActivity.this.wjcOrderList);
                }
                try {
                    // Collects the car numbers of orders whose parkTimeStamp is more than 2 hours
                    // (7,200,000 ms) in the past. Example: with orders parked 3 hours and 1 hour
                    // ago, only the first car number is listed; a second match would be added as
                    // ", " plus its number.
                    if (OrderListActivity.this.wjcOrderList != null &&
                            OrderListActivity.this.wjcOrderList.size() > 0) {
                        String carNumber = "";
                        for (int i = 0; i < wjcOrderList.size(); i++) {
                            Order outOrder = OrderListActivity.this.wjcOrderList.get(i);
                            String parkTimeStampStr = outOrder.getParkTimeStamp();
                            // Long.valueOf throws on a missing or non-numeric stamp; the catch
                            // below then drops the whole check, so no reminder is shown for any
                            // order in this load.
                            long ydjcTimeStamp = Long.valueOf(parkTimeStampStr);
                            if (System.currentTimeMillis() - ydjcTimeStamp > (2 * 60 * 60 * 1000)) {
                                if ("".equalsIgnoreCase(carNumber)) {
                                    carNumber += outOrder.getCarNumber();
                                } else {
                                    carNumber += ", " + outOrder.getCarNumber();
                                }
                            }
                        }
                        if (!"".equalsIgnoreCase(carNumber)) {
                            // The appended sentence is the exact text
                            // myTipDialogForChaoguoYDJCTime searches for before coloring it red.
                            carNumber += "\n\n" + "已超出入场时间未入场，请检查";
                            Message msgMyDialog = new Message();
                            msgMyDialog.obj = carNumber;
                            // The reminder dialog ignores this message while an earlier reminder
                            // is still open, so repeated loads do not stack dialogs.
                            myTipDiaHandlerForChaoguoYDJCTime.sendMessage(msgMyDialog);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs for the -100, rebuild and non-empty append paths; the search and empty-append
            // paths return before it.
            refreshFooterRecordAndCarVal();
        }
    };
    /**
     * Main-thread receiver for lists drawn with YJCAdapter, tabs 1 and 6. It reads the same
     * msg.what codes as WJCHandler, and its page-0 branch also shows the click-out tip, the
     * one-shot exit dialogs and the 24-hour exit reminder.
     */
    @SuppressLint("HandlerLeak")
    private Handler YJCHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same search path as WJCHandler: a local adapter, the field list untouched and the
            // footer shown afterwards.
            if (msg.obj != null && msg.what == -200) {
                ArrayList<Order> yjcOrderList = new ArrayList<>();
                try {
                    yjcOrderList = (ArrayList<Order>) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                YJCAdapter yjcAdapter = new YJCAdapter(yjcOrderList, OrderListActivity.this, maskPositions);
                OrderListActivity.this.mListView.setAdapter(yjcAdapter);
                addListenerForYJCAdapter(yjcAdapter, yjcOrderList);
                OrderListActivity.this.showLoadAllDataText();
                return;
            }
            // Exits post -100 here. The reload of the current tab is what brings the later page-0
            // message that shows the exit dialogs.
            if (msg.what == -100) {
                Log.d("进来了", "handleMessage: ");
                switch (OrderListActivity.this.index) {
                    case 0:
                        OrderListActivity.this.tv_1.callOnClick();
                        break;
                    case 1:
                        OrderListActivity.this.tv_2.callOnClick();
                        break;
                    case 2:
                        OrderListActivity.this.tv_3.callOnClick();
                        break;
                    case 3:
                        OrderListActivity.this.tv_4.callOnClick();
                        break;
                    case 4:
                        OrderListActivity.this.tv_5.callOnClick();
                        break;
                    case 5:
                        OrderListActivity.this.tv_6.callOnClick();
                        break;
                    case 6:
                        OrderListActivity.this.tv_7.callOnClick();
                        break;
                    case 7:
                        OrderListActivity.this.tv_8.callOnClick();
                        break;
                    case 8:
                        OrderListActivity.this.tv_9.callOnClick();
                        break;
                }
            }
            // Later page appended as in WJCHandler; an empty page shows the footer and stops
            // without refreshing the count.
            if (msg.what > 0) {
                if (newDataFromPage == null || newDataFromPage.size() == 0) {
                    showLoadAllDataText();
                    return;
                }
                OrderListActivity.this.yjcOrderList.addAll(OrderListActivity.this.newDataFromPage);
                OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                OrderListActivity.this.yjcAdapter.notifyDataSetChanged();
            }
            if (msg.what == 0) {
                // 首先获取当前第一个可见Item的索引和偏移量
                int position = OrderListActivity.this.mListView.getFirstVisiblePosition();
                View v = OrderListActivity.this.mListView.getChildAt(position);
                int top = (v == null) ? 0 : v.getTop();
                // Return-to-screen rebind, as in WJCHandler: setOrders on the kept adapter instead
                // of a new one.
                if (OrderListActivity.this.baochiItemPositionFlag) {
                    OrderListActivity.this.baochiItemPositionFlag = false;
                    // 旧的adapter绑定新的数据源
                    if (OrderListActivity.this.yjcAdapter != null) {
                        OrderListActivity.this.yjcAdapter.setOrders(OrderListActivity.this.yjcOrderList);
                        OrderListActivity.this.yjcAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page shows the footer but the new adapter still replaces the
                    // old rows.
                    if (OrderListActivity.this.yjcOrderList == null || OrderListActivity.this.yjcOrderList.size() == 0) {
                        showLoadAllDataText();
                    }
                    OrderListActivity.this.yjcAdapter = new YJCAdapter(OrderListActivity.this.yjcOrderList, OrderListActivity.this, maskPositions);
                    OrderListActivity.this.mListView.setAdapter(OrderListActivity.this.yjcAdapter);
                    addListenerForYJCAdapter(OrderListActivity.this.yjcAdapter, OrderListActivity.this.yjcOrderList);
                }
                // Without park details the rule and ratio are unknown, so the details are fetched
                // on each page-0 message while park is null. Key "1000" is passed only while the
                // tip flag is set, and the flag is cleared as the key is chosen, so
                // doGetParkDetail shows the tip at most once.
                if (OrderListActivity.this.park == null) {
                    String curYjcKey = "";
                    if (OrderListActivity.this.yjcMenuClickShowTipFlag) {
                        OrderListActivity.this.yjcMenuClickShowTipFlag = false;
                        curYjcKey = "1000";
                    }
                    doGetParkDetail(OrderListActivity.this.merchantParkNumber, curYjcKey);
                } else {
                    // With details present, the tip shows at once for rule "3" and ratio "1"; for
                    // any other pair the flag stays set for a later load.
                    String rule = OrderListActivity.this.park.getRule();
                    String ratio = OrderListActivity.this.park.getRatio();
                    if (OrderListActivity.this.yjcMenuClickShowTipFlag && "3".equalsIgnoreCase(rule) && "1".equalsIgnoreCase(ratio)) {
                        OrderListActivity.this.yjcMenuClickShowTipFlag = false;
                        showClickOutTip();
                    }
                }
                // Each one-shot flag is cleared before its dialog opens, so a second page-0
                // message does not show it again. If flags from more than one exit are set,
                // several dialogs open on top of each other.
                if (OrderListActivity.this.orderChaoTingFlag) {
                    OrderListActivity.this.orderChaoTingFlag = false;
                    showOrderChaoTingOrTiQianTip("此用户已超停，请督促用户在客户端在线支付超停费，请勿线下收取！");
                }
                if (OrderListActivity.this.orderTiQianLiChangFlag) {
                    OrderListActivity.this.orderTiQianLiChangFlag = false;
                    showOrderChaoTingOrTiQianTip("此用户提前离场，请引导用户在客户端提交退款申请");
                }
                // A failure to play the sound is caught and printed, so the dialog still opens.
                if (OrderListActivity.this.orderChaoTingFlag7) {
                    OrderListActivity.this.orderChaoTingFlag7 = false;
                    try {
                        AudioPlayerUtil.playAudio(OrderListActivity.this, R.raw.chaoting);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showOrderChaoTingOrTiQianTip7();
                }
                if (OrderListActivity.this.orderChaoTingFlag9) {
                    OrderListActivity.this.orderChaoTingFlag9 = false;
                    try {
                        AudioPlayerUtil.playAudio(OrderListActivity.this, R.raw.chaoting);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showOrderChaoTingOrTiQianTip9();
                }
                if (OrderListActivity.this.orderChaoTingFlag10) {
                    OrderListActivity.this.orderChaoTingFlag10 = false;
                    try {
                        AudioPlayerUtil.playAudio(OrderListActivity.this, R.raw.chaoting);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showOrderChaoTingOrTiQianTip10();
                }
                // Same reminder as in WJCHandler but for exits: takeTimeStamp more than 24 hours
                // (86,400,000 ms, still inside int range) in the past. Example: a takeTimeStamp 25
                // hours old lists that car; one 23 hours old does not.
                try {
                    if (OrderListActivity.this.yjcOrderList != null &&
                            OrderListActivity.this.yjcOrderList.size() > 0) {
                        String carNumber = "";
                        for (int i = 0; i < yjcOrderList.size(); i++) {
                            Order outOrder = OrderListActivity.this.yjcOrderList.get(i);
                            String takeTimeStampStr = outOrder.getTakeTimeStamp();
                            // A missing or non-numeric takeTimeStamp throws here and the catch
                            // below skips the reminder for the whole list.
                            long ydjcTimeStamp = Long.valueOf(takeTimeStampStr);
                            if (System.currentTimeMillis() - ydjcTimeStamp > (24 * 60 * 60 * 1000)) {
                                if ("".equalsIgnoreCase(carNumber)) {
                                    carNumber += outOrder.getCarNumber();
                                } else {
                                    carNumber += ", " + outOrder.getCarNumber();
                                }
                            }
                        }
                        if (!"".equalsIgnoreCase(carNumber)) {
                            // This sentence makes the reminder dialog switch its title to the exit
                            // wording and color the sentence.
                            carNumber += "\n\n" + "已超过出场时间未出场，请检查";
                            Message msgMyDialog = new Message();
                            msgMyDialog.obj = carNumber;
                            myTipDiaHandlerForChaoguoYDJCTime.sendMessage(msgMyDialog);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            refreshFooterRecordAndCarVal();
        }
    };
    /**
     * Main-thread receiver for the tab 2 list, drawn with DaiFuWKAdapter. It handles the same
     * msg.what codes as WJCHandler but has no time checks and no dialogs of its own.
     */
    @SuppressLint("HandlerLeak")
    private Handler DaiFuWKHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Search results for tab 2 arrive here with what -200 and get a local adapter; the
            // field list keeps its rows.
            if (msg.obj != null && msg.what == -200) {
                ArrayList<Order> daiFuWKOrderList = new ArrayList<>();
                try {
                    daiFuWKOrderList = (ArrayList<Order>) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DaiFuWKAdapter daiFuWKAdapter = new DaiFuWKAdapter(daiFuWKOrderList, OrderListActivity.this, maskPositions);
                OrderListActivity.this.mListView.setAdapter(daiFuWKAdapter);
                addListenerForDaiFuWKAdapter(daiFuWKAdapter, daiFuWKOrderList);
                OrderListActivity.this.showLoadAllDataText();
                return;
            }
            // Posted after payment is confirmed; the click reloads the current tab from page 0.
            if (msg.what == -100) {
                switch (OrderListActivity.this.index) {
                    case 0:
                        OrderListActivity.this.tv_1.callOnClick();
                        break;
                    case 1:
                        OrderListActivity.this.tv_2.callOnClick();
                        break;
                    case 2:
                        OrderListActivity.this.tv_3.callOnClick();
                        break;
                    case 3:
                        OrderListActivity.this.tv_4.callOnClick();
                        break;
                    case 4:
                        OrderListActivity.this.tv_5.callOnClick();
                        break;
                    case 5:
                        OrderListActivity.this.tv_6.callOnClick();
                        break;
                    case 6:
                        OrderListActivity.this.tv_7.callOnClick();
                        break;
                    case 7:
                        OrderListActivity.this.tv_8.callOnClick();
                        break;
                    case 8:
                        OrderListActivity.this.tv_9.callOnClick();
                        break;
                }
            }
            // Later page appended to daiFuWKOrderList; an empty buffer shows the footer and stops.
            if (msg.what > 0) {
                if (newDataFromPage == null || newDataFromPage.size() == 0) {
                    showLoadAllDataText();
                    return;
                }
                OrderListActivity.this.daiFuWKOrderList.addAll(OrderListActivity.this.newDataFromPage);
                OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                OrderListActivity.this.daiFuWKAdapter.notifyDataSetChanged();
            }
            // First page: rebind after onResume, else build a new adapter and install its row
            // listeners.
            if (msg.what == 0) {
                if (OrderListActivity.this.baochiItemPositionFlag) {
                    OrderListActivity.this.baochiItemPositionFlag = false;
                    if (OrderListActivity.this.daiFuWKAdapter != null) {
                        OrderListActivity.this.daiFuWKAdapter.setOrders(OrderListActivity.this.daiFuWKOrderList);
                        OrderListActivity.this.daiFuWKAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (OrderListActivity.this.daiFuWKOrderList == null || OrderListActivity.this.daiFuWKOrderList.size() == 0) {
                        showLoadAllDataText();
                    }
                    OrderListActivity.this.daiFuWKAdapter = new DaiFuWKAdapter(OrderListActivity.this.daiFuWKOrderList, OrderListActivity.this, maskPositions);
                    OrderListActivity.this.mListView.setAdapter(OrderListActivity.this.daiFuWKAdapter);
                    addListenerForDaiFuWKAdapter(OrderListActivity.this.daiFuWKAdapter, OrderListActivity.this.daiFuWKOrderList);
                }
            }
            refreshFooterRecordAndCarVal();
        }
    };
    /**
     * Main-thread receiver for tabs 3 and 7, drawn with YWCAdapter; same msg.what codes as the
     * other list Handlers, with no extra checks.
     */
    @SuppressLint("HandlerLeak")
    private Handler YWCHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.what == -200) {
                ArrayList<Order> ywcOrderList = new ArrayList<>();
                try {
                    ywcOrderList = (ArrayList<Order>) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                YWCAdapter ywcAdapter = new YWCAdapter(ywcOrderList, OrderListActivity.this, maskPositions);
                OrderListActivity.this.mListView.setAdapter(ywcAdapter);
                addListenerForYWCAdapter(ywcAdapter, ywcOrderList);
                OrderListActivity.this.showLoadAllDataText();
                return;
            }
            if (msg.what == -100) {
                switch (OrderListActivity.this.index) {
                    case 0:
                        OrderListActivity.this.tv_1.callOnClick();
                        break;
                    case 1:
                        OrderListActivity.this.tv_2.callOnClick();
                        break;
                    case 2:
                        OrderListActivity.this.tv_3.callOnClick();
                        break;
                    case 3:
                        OrderListActivity.this.tv_4.callOnClick();
                        break;
                    case 4:
                        OrderListActivity.this.tv_5.callOnClick();
                        break;
                    case 5:
                        OrderListActivity.this.tv_6.callOnClick();
                        break;
                    case 6:
                        OrderListActivity.this.tv_7.callOnClick();
                        break;
                    case 7:
                        OrderListActivity.this.tv_8.callOnClick();
                        break;
                    case 8:
                        OrderListActivity.this.tv_9.callOnClick();
                        break;
                }
            }
            // Later page appended to ywcOrderList; an empty buffer ends paging by showing the
            // footer.
            if (msg.what > 0) {
                if (newDataFromPage == null || newDataFromPage.size() == 0) {
                    showLoadAllDataText();
                    return;
                }
                OrderListActivity.this.ywcOrderList.addAll(OrderListActivity.this.newDataFromPage);
                OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                OrderListActivity.this.ywcAdapter.notifyDataSetChanged();
            }
            // First page: rebind after onResume, else a new adapter with the phone, note and photo
            // listeners.
            if (msg.what == 0) {
                if (OrderListActivity.this.baochiItemPositionFlag) {
                    OrderListActivity.this.baochiItemPositionFlag = false;
                    if (OrderListActivity.this.ywcAdapter != null) {
                        OrderListActivity.this.ywcAdapter.setOrders(OrderListActivity.this.ywcOrderList);
                        OrderListActivity.this.ywcAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (OrderListActivity.this.ywcOrderList == null || OrderListActivity.this.ywcOrderList.size() == 0) {
                        showLoadAllDataText();
                    }
                    OrderListActivity.this.ywcAdapter = new YWCAdapter(OrderListActivity.this.ywcOrderList, OrderListActivity.this, maskPositions);
                    OrderListActivity.this.mListView.setAdapter(OrderListActivity.this.ywcAdapter);
                    addListenerForYWCAdapter(OrderListActivity.this.ywcAdapter, OrderListActivity.this.ywcOrderList);
                }
            }
            refreshFooterRecordAndCarVal();
        }
    };
    /**
     * Main-thread receiver for tabs 4 and 8, drawn with YQXAdapter; same msg.what codes, with no
     * extra checks.
     */
    @SuppressLint("HandlerLeak")
    private Handler YQXHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.what == -200) {
                ArrayList<Order> yqxOrderList = new ArrayList<>();
                try {
                    yqxOrderList = (ArrayList<Order>) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                YQXAdapter yqxAdapter = new YQXAdapter(yqxOrderList, OrderListActivity.this, maskPositions);
                OrderListActivity.this.mListView.setAdapter(yqxAdapter);
                addListenerForYQXAdapter(yqxAdapter, yqxOrderList);
                OrderListActivity.this.showLoadAllDataText();
                return;
            }
            if (msg.what == -100) {
                switch (OrderListActivity.this.index) {
                    case 0:
                        OrderListActivity.this.tv_1.callOnClick();
                        break;
                    case 1:
                        OrderListActivity.this.tv_2.callOnClick();
                        break;
                    case 2:
                        OrderListActivity.this.tv_3.callOnClick();
                        break;
                    case 3:
                        OrderListActivity.this.tv_4.callOnClick();
                        break;
                    case 4:
                        OrderListActivity.this.tv_5.callOnClick();
                        break;
                    case 5:
                        OrderListActivity.this.tv_6.callOnClick();
                        break;
                    case 6:
                        OrderListActivity.this.tv_7.callOnClick();
                        break;
                    case 7:
                        OrderListActivity.this.tv_8.callOnClick();
                        break;
                    case 8:
                        OrderListActivity.this.tv_9.callOnClick();
                        break;
                }
            }
            // Later page appended to yqxOrderList; an empty buffer ends paging by showing the
            // footer.
            if (msg.what > 0) {
                if (newDataFromPage == null || newDataFromPage.size() == 0) {
                    showLoadAllDataText();
                    return;
                }
                OrderListActivity.this.yqxOrderList.addAll(OrderListActivity.this.newDataFromPage);
                OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                OrderListActivity.this.yqxAdapter.notifyDataSetChanged();
            }
            // First page: rebind after onResume, else a new adapter with the phone and note
            // listeners.
            if (msg.what == 0) {
                if (OrderListActivity.this.baochiItemPositionFlag) {
                    OrderListActivity.this.baochiItemPositionFlag = false;
                    if (OrderListActivity.this.yqxAdapter != null) {
                        OrderListActivity.this.yqxAdapter.setOrders(OrderListActivity.this.yqxOrderList);
                        OrderListActivity.this.yqxAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (OrderListActivity.this.yqxOrderList == null || OrderListActivity.this.yqxOrderList.size() == 0) {
                        showLoadAllDataText();
                    }
                    OrderListActivity.this.yqxAdapter = new YQXAdapter(OrderListActivity.this.yqxOrderList, OrderListActivity.this, maskPositions);
                    OrderListActivity.this.mListView.setAdapter(OrderListActivity.this.yqxAdapter);
                    addListenerForYQXAdapter(OrderListActivity.this.yqxAdapter, OrderListActivity.this.yqxOrderList);
                }
            }
            refreshFooterRecordAndCarVal();
        }
    };
    // 获取停车场详情
    private void doGetParkDetail(String merchantParkNumber, final String curYjcKey) {
        // Fetches the park record for the given number; the reply replaces the park field, which
        // until then may hold only the park number set in onCreate or onResume. curYjcKey "1000"
        // also asks for the click-out tip when the record has rule "3" and ratio "1".
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getMerchantParkByParkNumber"
                + "/" + merchantParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only shows a toast; park keeps whatever it held.
                showMessageHandlerUser("网络波动，请稍后再试");
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);

                    // Only the first entry of the parks array is used; an empty or missing array
                    // leaves park as it was.
                    JSONArray parks = jsonObject.getJSONArray("parks");
                    com.alibaba.fastjson.JSONObject parkJsonObject = null;
                    if (parks != null && !parks.isEmpty() && parks.getJSONObject(0) != null) {
                        parkJsonObject = parks.getJSONObject(0);
                        Park cur = parkJsonObject.toJavaObject(Park.class);
                        // Replacing park drops any placeholder, so outCarMode, rule and ratio
                        // become available to later exits and tip checks.
                        OrderListActivity.this.park = cur;
                        if ("1000".equalsIgnoreCase(curYjcKey)) {
                            // 不要忘记点车主出场，避免停车费损失
                            String rule = OrderListActivity.this.park.getRule();
                            String ratio = OrderListActivity.this.park.getRatio();
                            if (OrderListActivity.this.park != null
                                    && "3".equalsIgnoreCase(rule) && "1".equalsIgnoreCase(ratio)) {
                                // The tip goes through a Handler because this callback runs on an
                                // OkHttp thread, not the main thread.
                                OrderListActivity.this.showClickOutTipHandler.sendEmptyMessage(-1);
                            }
                        }
                    }
                } else {
                    // Non-200 replies are closed without reading the body, and park stays
                    // unchanged.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Builds the screen and decides which park to show. A launch carrying push data in the
     * "schemeData" extra uses the park number and order id from it; any exception while reading
     * that data falls back to the "park" extra, and the screen closes when that is missing too.
     */
    @SuppressLint({"MissingInflatedId", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // 状态栏 开始
        Window w = getWindow();
        // These window flags and the layout flags below let the layout draw under a transparent
        // status bar.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = w.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        w.getDecorView().setSystemUiVisibility(option);
        w.setStatusBarColor(Color.TRANSPARENT);
        // 状态栏 结束
        mProgressBar = (ProgressBar) findViewById(R.id.face_progressBar);
        // 根据传过来的park的对象 判断有无获取merchantParkNumber
        this.park = (Park) this.getIntent().getSerializableExtra("park");
        Intent curIntent = getIntent();
        Bundle extras = curIntent.getExtras();
        try {
            fromPush = true;
            // schemeData is a JSON string; merchantParkNumber and orderid are read from it.
            String schemeData = (String) extras.get("schemeData");
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(schemeData);
            String merchantParkNumber = (String) jsonObject.get("merchantParkNumber");
            User curInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
            // The pushed park number is compared, ignoring case, with the six park numbers stored
            // for the user. With no match ll_flag becomes false and back ends the process; a match
            // marks the session as logged in, which onResume checks.
            if (!merchantParkNumber.equalsIgnoreCase(curInfo.getMerchantParkNumber())
                    && !merchantParkNumber.equalsIgnoreCase(curInfo.getMerchantParkNumber2())
                    && !merchantParkNumber.equalsIgnoreCase(curInfo.getMerchantParkNumber3())
                    && !merchantParkNumber.equalsIgnoreCase(curInfo.getMerchantParkNumber4())
                    && !merchantParkNumber.equalsIgnoreCase(curInfo.getMerchantParkNumber5())
                    && !merchantParkNumber.equalsIgnoreCase(curInfo.getMerchantParkNumber6())) {
                ll_flag = false;
            } else {
                Constants.if_login = true;
            }
            this.merchantParkNumber = (String) jsonObject.get("merchantParkNumber");
            this.orderidFromPush = (String) jsonObject.get("orderid");
            // the lists' answers key their caches by the park's number, and may come before doGetParkDetail's park
            this.park = new Park();
            this.park.setParkNumber(this.merchantParkNumber);
            // The real record arrives later and replaces the placeholder; the empty key asks for
            // no tip.
            doGetParkDetail(this.merchantParkNumber, "");
        } catch (Exception e) {
            // Without push data the "park" extra is required, and its number becomes
            // merchantParkNumber.
            if (this.park == null) {
                finish();
                return;
            }
            this.merchantParkNumber = this.park.getParkNumber();
        }
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed: finish normally, or end the process for a push from
                // a park the user does not hold.
                if (ll_flag) {
                    OrderListActivity.this.finish();
                } else {
                    System.exit(0);
                }
            }
        });
        TextView titleTextView = (TextView) findViewById(R.id.tv_head_title);
        titleTextView.setText("订单列表");
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        tv_9.setOnClickListener(this);
        tv_1_bt = (View) findViewById(R.id.tv_1_bottom);
        tv_2_bt = (View) findViewById(R.id.tv_2_bottom);
        tv_3_bt = (View) findViewById(R.id.tv_3_bottom);
        tv_4_bt = (View) findViewById(R.id.tv_4_bottom);
        tv_5_bt = (View) findViewById(R.id.tv_5_bottom);
        tv_6_bt = (View) findViewById(R.id.tv_6_bottom);
        tv_7_bt = (View) findViewById(R.id.tv_7_bottom);
        tv_8_bt = (View) findViewById(R.id.tv_8_bottom);
        tv_9_bt = (View) findViewById(R.id.tv_9_bottom);
        footer_recordnum_carnum = (TextView) findViewById(R.id.footer_recordnum_carnum);
        // 菜单统一动态设置一个宽度
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        int screenWidth1 = dm1.widthPixels;
        // Each tab gets the screen width divided by 5.5, cut to an int, so about five and a half
        // tabs fit across. Example: 1080 px gives 196 px per tab.
        int width1 = (int) ((screenWidth1) / (5.5)); // 设置每个视图的宽度
        tv_1.setWidth(width1);
        tv_2.setWidth(width1);
        tv_3.setWidth(width1);
        tv_4.setWidth(width1);
        tv_5.setWidth(width1);
        tv_6.setWidth(width1);
        tv_7.setWidth(width1);
        tv_8.setWidth(width1);
        tv_9.setWidth(width1);
        // 搜索
        final EditText et_searchtext = (EditText) findViewById(R.id.et_searchtext);
        final Button btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchText = et_searchtext.getText().toString();
                // Search uses the current index to choose which Handler draws the results, so the
                // rows appear with the current tab's adapter type.
                doSearchOrderByStr(searchText, "" + index, merchantParkNumber);
            }
        });

        // 键盘搜索键触发搜索
        et_searchtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    btn_search.callOnClick();
                    return true; // 返回 true 表示事件已被处理
                }
                return false; // 返回 false 表示事件继续传递
            }
        });

        mListView = (LoadListView) findViewById(R.id.lv_order);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        // Registers this activity so that reaching the end of the list calls onLoad.
        mListView.setInterface(this);
        // 来自首页出场则先执行出场
        if (extras.containsKey("indexChuchang")) {
            try {
                scanOutFromIndex = true;
                String carCurParkParkNumber = extras.getString("parkNumber", "");
                String chuchangOrderId = extras.getString("chuchangOrderId", "");
                outCarFromIndex(chuchangOrderId, carCurParkParkNumber);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                String message = "服务异常，请稍后再试";
                showMessageHandlerUser(message);
            }
        }
        // Starts on tab 0, which also runs the 2-hour entry reminder on its first page.
        tv_1.callOnClick();
    }

    /**
     * Each tab hides the footer so its fetch is not blocked, sets index and page to 0, highlights
     * its label and underline, and requests its list. Tabs 0 to 4 call paged endpoints; tabs 5 to
     * 8 fetch today's orders in one request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                hideLoadAllDataText();
                this.index = 0;
                this.page = 0;
                getTextCorlos(R.color.xuanzhong, R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan
                        , R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan);
                setTextViewBottomColor(R.color.xuanzhongBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom
                        , R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom);
                doGetNotEnteredOrderList();
                break;
            case R.id.tv_2:
                hideLoadAllDataText();
                this.index = 1;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.xuanzhong, R.color.weixuan, R.color.weixuan, R.color.weixuan
                        , R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.xuanzhongBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom
                        , R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom);
                doGetEnteredOrderList();
                break;
            case R.id.tv_3:
                hideLoadAllDataText();
                this.index = 2;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.weixuan, R.color.xuanzhong, R.color.weixuan, R.color.weixuan
                        , R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.weixuanBottom, R.color.xuanzhongBottom, R.color.weixuanBottom, R.color.weixuanBottom
                        , R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom);
                doGetWaitPayedOrderList();
                break;
            case R.id.tv_4:
                hideLoadAllDataText();
                this.index = 3;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.xuanzhong, R.color.weixuan
                        , R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.xuanzhongBottom, R.color.weixuanBottom
                        , R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom);
                doGetFinishedOrderList();
                break;
            case R.id.tv_5:
                hideLoadAllDataText();
                this.index = 4;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.xuanzhong
                        , R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.xuanzhongBottom
                        , R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom);
                doGetWeiYueCancelledOrderList();
                break;
            case R.id.tv_6:
                hideLoadAllDataText();
                this.index = 5;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan
                        , R.color.xuanzhong, R.color.weixuan, R.color.weixuan, R.color.weixuan);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom
                        , R.color.xuanzhongBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom);
                doGetTodayInOrderList();
                break;
            case R.id.tv_7:
                hideLoadAllDataText();
                this.index = 6;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan
                        , R.color.weixuan, R.color.xuanzhong, R.color.weixuan, R.color.weixuan);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom
                        , R.color.weixuanBottom, R.color.xuanzhongBottom, R.color.weixuanBottom, R.color.weixuanBottom);
                doGetTodayOutOrderList();
                break;
            case R.id.tv_8:
                hideLoadAllDataText();
                this.index = 7;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan
                        , R.color.weixuan, R.color.weixuan, R.color.xuanzhong, R.color.weixuan);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom
                        , R.color.weixuanBottom, R.color.weixuanBottom, R.color.xuanzhongBottom, R.color.weixuanBottom);
                doGetNewPayedOrderList();
                break;
            case R.id.tv_9:
                hideLoadAllDataText();
                this.index = 8;
                this.page = 0;
                getTextCorlos(R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.weixuan
                        , R.color.weixuan, R.color.weixuan, R.color.weixuan, R.color.xuanzhong);
                setTextViewBottomColor(R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom
                        , R.color.weixuanBottom, R.color.weixuanBottom, R.color.weixuanBottom, R.color.xuanzhongBottom);
                doGetNewCancelledOrderList();
                break;
        }
    }

    /**
     * Sets each label's text color from the matching color resource id: the first argument goes to
     * tv_1 and the ninth to tv_9.
     */
    private void getTextCorlos(int tv1Color, int tv2Color, int tv3Color, int tv4Color, int tv5Color
            , int tv6Color, int tv7Color, int tv8Color, int tv9Color) {
        tv_1.setTextColor(this.getResources().getColor(tv1Color)); //设置颜色
        tv_2.setTextColor(this.getResources().getColor(tv2Color)); //设置颜色
        tv_3.setTextColor(this.getResources().getColor(tv3Color)); //设置颜色
        tv_4.setTextColor(this.getResources().getColor(tv4Color)); //设置颜色
        tv_5.setTextColor(this.getResources().getColor(tv5Color)); //设置颜色
        tv_6.setTextColor(this.getResources().getColor(tv6Color)); //设置颜色
        tv_7.setTextColor(this.getResources().getColor(tv7Color)); //设置颜色
        tv_8.setTextColor(this.getResources().getColor(tv8Color)); //设置颜色
        tv_9.setTextColor(this.getResources().getColor(tv9Color)); //设置颜色
    }

    /**
     * Same order as getTextCorlos, applied to the background of the underline views.
     */
    private void setTextViewBottomColor(int tv1Color, int tv2Color, int tv3Color, int tv4Color, int tv5Color
            , int tv6Color, int tv7Color, int tv8Color, int tv9Color) {
        tv_1_bt.setBackgroundColor(this.getResources().getColor(tv1Color)); //设置颜色
        tv_2_bt.setBackgroundColor(this.getResources().getColor(tv2Color)); //设置颜色
        tv_3_bt.setBackgroundColor(this.getResources().getColor(tv3Color)); //设置颜色
        tv_4_bt.setBackgroundColor(this.getResources().getColor(tv4Color)); //设置颜色
        tv_5_bt.setBackgroundColor(this.getResources().getColor(tv5Color)); //设置颜色
        tv_6_bt.setBackgroundColor(this.getResources().getColor(tv6Color)); //设置颜色
        tv_7_bt.setBackgroundColor(this.getResources().getColor(tv7Color)); //设置颜色
        tv_8_bt.setBackgroundColor(this.getResources().getColor(tv8Color)); //设置颜色
        tv_9_bt.setBackgroundColor(this.getResources().getColor(tv9Color)); //设置颜色
    }

    /**
     * Wraps the text in a Message for showMessageHandler, so toasts can be requested from OkHttp
     * callback threads.
     */
    private void showMessageHandlerUser(String message) {
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    // 获取未进场订单
    synchronized private void doGetNotEnteredOrderList() {
        // Requests one page of not-entered orders, for example
        // BASE_URL/getNotEnteredOrderByParkNumberAndPage/<park>/2 for the third page. Page 0
        // replaces wjcOrderList and later pages go to newDataFromPage; both paths end by posting
        // page to WJCHandler.
        this.yjcMenuClickShowTipFlag = true;
        // Returns when the footer shows that the last page was reached; a tab click hides the
        // footer first, so a fresh tab load is never blocked by it.
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        System.out.println("timeeeeeeeeeeeee");
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getNotEnteredOrderByParkNumberAndPage"
                + "/" + merchantParkNumber
                + "/" + page;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // On failure only the first page can come from the saved copy, keyed by park's
                    // number, so park must be set. For page above 0 the method returns after
                    // reading it, without posting, and the screen stays as it was.
                    String wjcLocalOrdersStr = SharedPreUtil.getWJCOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(wjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    if (page == 0 || wjcOrderList == null) {
                        wjcOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page <= 0) {
                            boolean exist = false;
                            // Rows whose orderid already appears in the list, compared ignoring
                            // case, are skipped, so a duplicate inside one page shows once.
                            for (int j = 0; j < wjcOrderList.size(); j++) {
                                if (wjcOrderList.get(j).getOrderid().equalsIgnoreCase(cur.getOrderid())) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist)
                                wjcOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    // count feeds the footer text that the Handler refreshes after drawing.
                    recordAndCarCount = userJsonObject.getString("count");
                    WJCHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    // A missing or unreadable saved copy lands here and only a toast is shown.
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-200 replies are closed unread and a toast is shown; the list keeps its rows.
                if (response.code() == 200) {
                    String str = response.body().string();
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    // Only the first page is saved, as the raw reply text, under the park's
                    // number; that is the copy the failure path reads.
                    if (page == 0) SharedPreUtil.saveWJCOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    if (page == 0 || wjcOrderList == null) {
                        wjcOrderList = new ArrayList<Order>();
                    }
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page <= 0) {
                            boolean exist = false;
                            for (int j = 0; j < wjcOrderList.size(); j++) {
                                if (wjcOrderList.get(j).getOrderid().equalsIgnoreCase(cur.getOrderid())) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist)
                                wjcOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    // page is read when the reply arrives, not when the request was made, and
                    // becomes the Handler's msg.what.
                    WJCHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 今日预入场订单
    private void doGetTodayInOrderList() {
        // Requests today's pre-entry orders in one unpaged call and shows them through WJCHandler
        // in wjcOrderList, so tab 5 reuses the tab-0 adapter and its 2-hour reminder. page is
        // forced to 0 in both callbacks, making the Handler rebuild the list.
        this.yjcMenuClickShowTipFlag = true;
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        System.out.println("timeeeeeeeeeeeee");
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getPreInCarOrderByToday"
                + "/" + merchantParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // Failure falls back to the reply saved by the last successful call under the
                    // park's number.
                    String yjcLocalOrdersStr = SharedPreUtil.getPreInOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || wjcOrderList == null) {
                        wjcOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        // Unlike doGetNotEnteredOrderList, no duplicate check is made here.
                        wjcOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    WJCHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    // Every successful reply is saved, since this list has only one page.
                    SharedPreUtil.savePreInOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || wjcOrderList == null) {
                        wjcOrderList = new ArrayList<Order>();
                    }
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        wjcOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    WJCHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 已进场订单
    synchronized private void doGetEnteredOrderList() {
        // Requests one page of entered orders and posts page to YJCHandler, whose page-0 branch
        // runs the tip, the exit dialogs and the 24-hour reminder. This fetch leaves
        // yjcMenuClickShowTipFlag as it is, so the tip shows only while the initial value or an
        // earlier fetch left it true.
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        Log.d("进来了：", "doGetEnteredOrderList: 000");
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getEnteredOrderByParkNumberAndPage"
                + "/" + merchantParkNumber
                + "/" + page;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // Failure reads the saved first page; for page above 0 it returns after that
                    // without posting.
                    String yjcLocalOrdersStr = SharedPreUtil.getYJCOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    if (page == 0 || yjcOrderList == null) {
                        yjcOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            yjcOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YJCHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    // Only page 0 is saved, under the park's number.
                    if (page == 0) SharedPreUtil.saveYJCOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    if (page == 0 || yjcOrderList == null) {
                        yjcOrderList = new ArrayList<Order>();
                    }
                    Log.d("ContentValues", "yjcOrderList:" + yjcOrderList.size());
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            yjcOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    // YJCHandler receives page: 0 rebuilds and runs the checks, a higher value
                    // appends newDataFromPage.
                    YJCHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 今日预出场订单
    private void doGetTodayOutOrderList() {
        // Requests today's pre-exit orders in one call and shows them through YJCHandler in
        // yjcOrderList with page forced to 0, so tab 6 gets the same page-0 checks as tab 1.
        this.yjcMenuClickShowTipFlag = true;
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getPreOutCarOrderByToday"
                + "/" + merchantParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // The saved copy from the last successful call is shown when the request
                    // fails.
                    String yjcLocalOrdersStr = SharedPreUtil.getPreOutOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || wjcOrderList == null) {
                        yjcOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        yjcOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YJCHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    // Each successful reply is saved for that fallback.
                    SharedPreUtil.savePreOutOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || wjcOrderList == null) {
                        yjcOrderList = new ArrayList<Order>();
                    }
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        yjcOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YJCHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 待付款完成订单
    synchronized private void doGetWaitPayedOrderList() {
        // Requests one page of orders awaiting final payment for DaiFuWKHandler. maskPositions is
        // replaced with an empty list before the rows are posted, and the adapter built on page 0
        // receives that list.
        this.yjcMenuClickShowTipFlag = true;
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getWaitPayedOrderByParkNumberAndPage"
                + "/" + merchantParkNumber
                + "/" + page;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // Failure path: saved first page only; later pages return before maskPositions
                    // is touched and without posting.
                    String yjcLocalOrdersStr = SharedPreUtil.getDFWKOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    if (page == 0 || daiFuWKOrderList == null) {
                        daiFuWKOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    OrderListActivity.this.maskPositions = new ArrayList<>();
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            daiFuWKOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    DaiFuWKHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    // Only the first page is saved, under the park's number.
                    if (page == 0) SharedPreUtil.saveDFWKOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    if (page == 0 || daiFuWKOrderList == null) {
                        daiFuWKOrderList = new ArrayList<Order>();
                    }
                    OrderListActivity.this.maskPositions = new ArrayList<>();
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            daiFuWKOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    DaiFuWKHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 已完成订单
    synchronized private void doGetFinishedOrderList() {
        // Requests one page of finished orders for YWCHandler, with the same saving, fallback and
        // maskPositions handling as doGetWaitPayedOrderList. It adds to newDataFromPage without
        // replacing it first; the Handler's append branch empties it after each use.
        this.yjcMenuClickShowTipFlag = true;
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getFinishedOrderByParkNumberAndPage"
                + "/" + merchantParkNumber
                + "/" + page;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // Failure path reads the saved first page; later pages return without posting.
                    String yjcLocalOrdersStr = SharedPreUtil.getYWCOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    if (page == 0 || ywcOrderList == null) {
                        ywcOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    OrderListActivity.this.maskPositions = new ArrayList<>();

                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            ywcOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YWCHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    // Only the first page is saved.
                    if (page == 0) SharedPreUtil.saveYWCOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    if (page == 0 || ywcOrderList == null) {
                        ywcOrderList = new ArrayList<Order>();
                    }
                    OrderListActivity.this.maskPositions = new ArrayList<>();

                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            ywcOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YWCHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 今日支付订单
    private void doGetNewPayedOrderList() {
        // Requests today's paid orders in one call into ywcOrderList and shows them through
        // YWCHandler with page forced to 0; every successful reply is saved for the failure
        // fallback.
        this.yjcMenuClickShowTipFlag = true;
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getNewPayedOrderByToday"
                + "/" + merchantParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // On failure the last saved reply fills the list instead.
                    String yjcLocalOrdersStr = SharedPreUtil.getNewPayedOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || ywcOrderList == null) {
                        ywcOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        ywcOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YWCHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    SharedPreUtil.saveNewPayedOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || ywcOrderList == null) {
                        ywcOrderList = new ArrayList<Order>();
                    }
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        ywcOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YWCHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 违约已取消订单
    synchronized private void doGetWeiYueCancelledOrderList() {
        // Requests one page of cancelled orders for YQXHandler, with first-page saving, saved-copy
        // fallback and the maskPositions reset.
        this.yjcMenuClickShowTipFlag = true;
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getWeiYueCancelledOrderByParkNumberAndPage"
                + "/" + merchantParkNumber
                + "/" + page;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // Failure path reads the saved first page; later pages return without posting.
                    String yjcLocalOrdersStr = SharedPreUtil.getYQXOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    if (page == 0 || yqxOrderList == null) {
                        yqxOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    OrderListActivity.this.maskPositions = new ArrayList<>();

                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            yqxOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YQXHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    // Only the first page is saved.
                    if (page == 0) SharedPreUtil.saveYQXOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    if (page == 0 || yqxOrderList == null) {
                        yqxOrderList = new ArrayList<Order>();
                    }
                    OrderListActivity.this.maskPositions = new ArrayList<>();

                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        if (page == 0) {
                            yqxOrderList.add(cur);
                        } else {
                            newDataFromPage.add(cur);
                        }
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YQXHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 今日取消订单
    private void doGetNewCancelledOrderList() {
        // Requests today's cancelled orders in one call into yqxOrderList, shown through
        // YQXHandler with page forced to 0; every successful reply is saved.
        this.yjcMenuClickShowTipFlag = true;
        if (footer != null && footer.getVisibility() == View.VISIBLE) return;
        User userInfo = SharedPreUtil.getUserInfo(OrderListActivity.this);
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/getCancelledOrderByToday"
                + "/" + merchantParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // On failure the last saved reply fills the list instead.
                    String yjcLocalOrdersStr = SharedPreUtil.getNewCancelledOrder(OrderListActivity.this, OrderListActivity.this.park.getParkNumber());
                    JSONObject userJsonObject = JSONObject.parseObject(yjcLocalOrdersStr);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || yqxOrderList == null) {
                        yqxOrderList = new ArrayList<Order>();
                    }
                    if (page > 0) return;
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        yqxOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YQXHandler.sendEmptyMessage(page);
                } catch (Exception e1) {
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    SharedPreUtil.saveNewCancelledOrder(OrderListActivity.this, str, OrderListActivity.this.park.getParkNumber());
                    com.alibaba.fastjson.JSONObject userJsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONArray parkOrdersArr = JSONArray.parseArray(userJsonObject.getString("parkOrders"));
                    OrderListActivity.this.newDataFromPage = new ArrayList<Order>();
                    page = 0;
                    if (page == 0 || yqxOrderList == null) {
                        yqxOrderList = new ArrayList<Order>();
                    }
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        yqxOrderList.add(cur);
                    }
                    recordAndCarCount = userJsonObject.getString("count");
                    YQXHandler.sendEmptyMessage(page);
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    // 全部
    synchronized private void doGetAllOrdersList() {
        // Only sets the tip flag and sends no request; onLoad calls it when index is 5.
        this.yjcMenuClickShowTipFlag = true;
    }

    // 搜索框搜索订单
    private void doSearchOrderByStr(String searchText1, String indexStr, String merchantParkNumber) {
        // Sends the text as a path segment, BASE_URL/searchOrderByStrNew/<text>/<park>, after
        // dropping null or empty text and any text with a space. The rows go with what -200 to the
        // Handler for the current tab: 0 and 5 to WJCHandler, 1 and 6 to YJCHandler, 2 to
        // DaiFuWKHandler, 3 and 7 to YWCHandler, 4 and 8 to YQXHandler.
        if (searchText1 == null || "".equals(searchText1) || searchText1.contains(" ")) {
            return;
        }
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL
                + "/searchOrderByStrNew"
                + "/" + searchText1 + "/" + merchantParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed search only shows a toast; the current rows stay.
                String message = "网络波动，请稍后再试";
                showMessageHandlerUser(message);
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    String ordersStr = jsonObject.getString("parkOrders");
                    List<Order> orders = new ArrayList<Order>();
                    JSONArray parkOrdersArr = JSONArray.parseArray(ordersStr);
                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                        com.alibaba.fastjson.JSONObject parkJsonObject = parkOrdersArr.getJSONObject(i);
                        Order cur = parkJsonObject.toJavaObject(Order.class);
                        orders.add(cur);
                    }
                    // what -200 marks the message as search results, which each Handler draws with
                    // a local adapter.
                    Message msg = new Message();
                    msg.obj = orders;
                    msg.what = -200;
                    switch (OrderListActivity.this.index) {
                        case 0:
                            WJCHandler.sendMessage(msg);
                            break;
                        case 1:
                            YJCHandler.sendMessage(msg);
                            break;
                        case 2:
                            DaiFuWKHandler.sendMessage(msg);
                            break;
                        case 3:
                            YWCHandler.sendMessage(msg);
                            break;
                        case 4:
                            YQXHandler.sendMessage(msg);
                            break;
                        case 5:
                            WJCHandler.sendMessage(msg);
                            break;
                        case 6:
                            YJCHandler.sendMessage(msg);
                            break;
                        case 7:
                            YWCHandler.sendMessage(msg);
                            break;
                        case 8:
                            YQXHandler.sendMessage(msg);
                            break;
                    }
                } else {
                    response.close();
                    String message = "网络波动，请稍后再试";
                    showMessageHandlerUser(message);
                }
            }
        });
    }

    /**
     * Shows the end-of-list footer, inflating and adding it on the first call only. It touches the
     * list, so it must run on the main thread, where the Handlers call it; while it is visible the
     * tab fetches return early.
     */
    private void showLoadAllDataText() {
        if (footer == null) {
            footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
            footer.setVisibility(View.VISIBLE);
            mListView.addFooterView(footer);
        } else {
            footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the footer so the next fetch is allowed; each tab click calls it first.
     */
    private void hideLoadAllDataText() {
        if (footer != null && footer.getVisibility() == View.VISIBLE) {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default locale and time zone,
     * dropping seconds. The text fills the entry dialog and is parsed back by dateTimeToTimestamp,
     * so a stamp 59,999 ms past a minute boundary comes back 59,999 ms smaller.
     */
    public static String timestampToDateTime(long timestamp) {
        try {
            // 使用时间戳创建Date对象
            Date date = new Date(timestamp);
            // 创建SimpleDateFormat来定义日期时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // 格式化日期时间
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "时间转换错误";
        }
    }

    /**
     * Parses the same "yyyy-MM-dd HH:mm" pattern to epoch milliseconds, or returns -1 when parsing
     * fails, for instance on the error text timestampToDateTime returns.
     */
    public static long dateTimeToTimestamp(String dateTimeStr) {
        try {
            // 创建SimpleDateFormat来定义输入字符串的日期时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // 解析日期时间字符串
            Date date = sdf.parse(dateTimeStr);
            // 获取时间戳（自1970年1月1日起的毫秒数）
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return -1; // 返回-1表示转换失败
        }
    }

    // 未进场列表的事件
    private void addListenerForWJCAdapter(WJCAdapter wjcAdapter, List<Order> orders) {
        // Entry action: a dialog shows the current time as the entry time, the edit link opens a
        // date picker to change it, and confirm posts the order id with the chosen time to
        // carInWithRealParkTime. A "success" body resets page and posts -100, which reloads the
        // current tab.
        wjcAdapter.setInListener(new WJCAdapter.InListener() {
            @Override
            public void onInClick(int position) {
                // Captured when the dialog opens; it is both the initial text and the picker's
                // upper bound, so the picker cannot go past this moment even if it opens later.
                long curTimestamp = System.currentTimeMillis();
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one_wjc;
                dialog_style_one_wjc = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one_wjc, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                // Any key event dismisses the dialog, and returning false lets the event continue
                // to the default handling.
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                // The content view is set after show(), because AlertDialog builds its own content
                // when first shown and would replace a view set earlier.
                dialog.getWindow().setContentView(dialog_style_one_wjc);
                final TextView dialog_msg = (TextView) dialog_style_one_wjc.findViewById(R.id.dialog_msg);
                final Button dialog_ok = (Button) dialog_style_one_wjc.findViewById(R.id.dialog_ok);
                TextView dialog_msg_xiugai = (TextView) dialog_style_one_wjc.findViewById(R.id.dialog_msg_xiugai);
                dialog_msg_xiugai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry dialog is dismissed while the picker is open and shown again
                        // with the chosen time.
                        dialog.dismiss();
                        String selectTimeStr = dialog_msg.getText().toString();
                        // The picker starts at the time currently in the dialog; a parse failure
                        // gives -1.
                        long selectTimeStamp = OrderListActivity.dateTimeToTimestamp(selectTimeStr);
                        // The picker allows the last 7 days: 7 * 24 * 60 * 60 * 1000 = 604,800,000
                        // ms, which fits in int before it is subtracted from the long timestamp.
                        new CardDatePickerDialog.Builder(OrderListActivity.this)
                                .setTitle("请上下滑动选择时间")
                                .setDisplayType(Arrays.asList(
                                        DateTimeConfig.YEAR,
                                        DateTimeConfig.MONTH,
                                        DateTimeConfig.DAY,
                                        DateTimeConfig.HOUR,
                                        DateTimeConfig.MIN))
                                .setMinTime(curTimestamp - (7 * 24 * 60 * 60 * 1000))
                                .setMaxTime(curTimestamp)
                                .setDefaultTime(selectTimeStamp)
                                .setWrapSelectorWheel(false)
                                .showBackNow(false)
                                .setOnChoose("确定", (chosen) -> {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(chosen);
                                    long timestampMillis = calendar.getTimeInMillis();
                                    // Re-showing keeps the listeners and content set above; only
                                    // the time text changes.
                                    dialog.show();
                                    dialog_msg.setText(timestampToDateTime(timestampMillis));
                                    return null;
                                })
                                .build()
                                .show();
                    }
                });
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time is read back from the text, so the stamp sent is rounded down
                        // to the minute.
                        String selectTimeStr = dialog_msg.getText().toString();
                        long selectTimeStamp = dateTimeToTimestamp(selectTimeStr);
                        dialog.dismiss();
                        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                        okHttpUtils.setUrl(Constants.BASE_URL + "/carInWithRealParkTime");
                        // orders is the list the adapter was built with, and position indexes into
                        // it.
                        okHttpUtils.addParam("orderid", orders.get(position).getOrderid());
                        okHttpUtils.addParam("realParkTimeStamp", String.valueOf(selectTimeStamp));
                        Request request = okHttpUtils.createPOSTMethod3();
                        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("okhttp:", "onFailure: " + e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Only the body text "success", ignoring case, counts as done;
                                // anything else shows the network message and nothing is reloaded.
                                // A failed request here is only logged.
                                if (response.body().string().equalsIgnoreCase("success")) {
                                    String message = "进场成功";
                                    showMessageHandlerUser(message);
                                    page = 0;
                                    WJCHandler.sendEmptyMessage(-100);
                                } else {
                                    String message = "网络波动，请稍后再试";
                                    showMessageHandlerUser(message);
                                }
                            }
                        });

                    }
                });
                Button dialog_cancel = (Button) dialog_style_one_wjc.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog_msg.setText(timestampToDateTime(curTimestamp));
                String okMsg = "确认无误";
                String notOkMsg = "我再想想";
                dialog_ok.setText(okMsg);
                dialog_cancel.setText(notOkMsg);
            }
        });
        // Delete action: orders whose parkTimeStamp is more than 18 days old may be moved to
        // cancelled, newer ones only moved to the bottom. Example: parked 20 days ago, 20 days is
        // past 18 days, so the delete dialog appears; parked 5 days ago gives the move-to-bottom
        // dialog.
        wjcAdapter.setDeleteListener(new WJCAdapter.DeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                // 入场时间超过18天才可删除（移入已取消），否则只能置底
                long parkTimeStamp = Long.valueOf(orders.get(position).getParkTimeStamp());
                // 18 days is 1,555,200,000 ms; the L suffix makes the product and the sum long
                // values.
                long removeStamp = parkTimeStamp + (18 * 24 * 60 * 60 * 1000L);
                long curTimestamp = System.currentTimeMillis();
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one;
                dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                // The dialog is shown before its content is chosen; both branches then set the
                // same layout with different texts and endpoints.
                if (curTimestamp > removeStamp) {
                    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            dialog.dismiss();
                            return false;
                        }
                    });
                    dialog.getWindow().setContentView(dialog_style_one);
                    final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                    final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                    dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            okHttpUtils.setUrl(Constants.BASE_URL + "/weiYueDeleteOrderNew");
                            // weiYueDeleteOrderNew gets the user id, the order id and user
                            // "merchant"; a "success" body reloads the current tab from page 0.
                            okHttpUtils.addParam("useruniqueid", orders.get(position).getUseruniqueid());
                            okHttpUtils.addParam("orderid", orders.get(position).getOrderid());
                            okHttpUtils.addParam("user", "merchant");
                            Request request = okHttpUtils.createPOSTMethod3();
                            okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.d("okhttp:", "onFailure: " + e.getMessage());
                                    OrderListActivity.this.showMessageHandlerUser("网络波动，请稍后再试");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.body().string().equalsIgnoreCase("success")) {
                                        page = 0;
                                        WJCHandler.sendEmptyMessage(-100);
                                        OrderListActivity.this.showMessageHandlerUser("操作成功");
                                    } else {
                                        String message = "网络波动，请稍后再试";
                                        OrderListActivity.this.showMessageHandlerUser(message);
                                    }
                                }
                            });
                        }
                    });
                    Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                    dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    String msg = "删除后订单转为已取消状态,是否移入已取消?";
                    String okMsg = "确认删除";
                    String notOkMsg = "我再想想";
                    dialog_msg.setText(msg);
                    dialog_ok.setText(okMsg);
                    dialog_cancel.setText(notOkMsg);
                } else {
                    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            dialog.dismiss();
                            return false;
                        }
                    });
                    dialog.getWindow().setContentView(dialog_style_one);
                    final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                    final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                    dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            // setOrderBottom gets only the order id; a "success" body reloads the
                            // current tab from page 0.
                            okHttpUtils.setUrl(Constants.BASE_URL + "/setOrderBottom");
                            okHttpUtils.addParam("orderid", orders.get(position).getOrderid());
                            Request request = okHttpUtils.createPOSTMethod3();
                            okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.d("okhttp:", "onFailure: " + e.getMessage());
                                    OrderListActivity.this.showMessageHandlerUser("网络波动，请稍后再试");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.body().string().equalsIgnoreCase("success")) {
                                        page = 0;
                                        WJCHandler.sendEmptyMessage(-100);
                                        OrderListActivity.this.showMessageHandlerUser("操作成功");
                                    } else {
                                        String message = "网络波动，请稍后再试";
                                        OrderListActivity.this.showMessageHandlerUser(message);
                                    }
                                }
                            });
                        }
                    });
                    Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                    dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    String msg = "请保留20天左右就可以删除了，目前可以置底";
                    String okMsg = "确认置底";
                    String notOkMsg = "我再想想";
                    dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                    dialog_ok.setText(okMsg);
                    dialog_cancel.setText(notOkMsg);
                }
            }
        });
        // Phone action: after confirmation ACTION_DIAL opens the dialer with the number filled in
        // and leaves the call to the user, so it needs no call permission.
        wjcAdapter.setContactUserByTelListener(new WJCAdapter.ContactUserByTelListener() {
            @Override
            public void contactUserByTel(String userTel) {
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one;
                dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog.getWindow().setContentView(dialog_style_one);
                final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + userTel));
                        startActivity(intent);
                    }
                });
                Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String msg = "确认拨打车主电话？";
                String okMsg = "拨号";
                String notOkMsg = "我再想想";
                dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                dialog_ok.setText(okMsg);
                dialog_cancel.setText(notOkMsg);
            }
        });
        // Photo action opens uploadCarImageActivity for the order at this row.
        wjcAdapter.setPaiZhaoListener(new WJCAdapter.PaiZhaoListener() {
            @Override
            public void onPaiZhaoClickListener(int position) {
                Intent intent = new Intent(OrderListActivity.this, uploadCarImageActivity.class);
                intent.putExtra("orderid", orders.get(position).getOrderid());
                startActivity(intent);
            }
        });
    }

    /**
     * Dialog style 10 shows the duration, day count and tail price from the last exit, plus the
     * part below 12 hours from offline_chaoting_shichang; YJCHandler opens it for flag 10.
     */
    private void showOrderChaoTingOrTiQianTip10() {
        LinearLayout dialog_donghua_style_4;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_donghua_style_4 = (LinearLayout) standardInflater.inflate(R.layout.dialog_style_10, null);
        final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_donghua_style_4);
        TextView chaotingshichang = (TextView) dialog_donghua_style_4.findViewById(R.id.chaotingshichang);
        TextView chaoting_dayTV = (TextView) dialog_donghua_style_4.findViewById(R.id.chaoting_day);
        TextView tail_priceTV = (TextView) dialog_donghua_style_4.findViewById(R.id.tail_price);
        TextView off_line_chaotingshichang = (TextView) dialog_donghua_style_4.findViewById(R.id.off_line_chaotingshichang);
        chaotingshichang.setText("超停时长：" + this.chaoting_shichang);
        chaoting_dayTV.setText(this.chaoting_day);
        tail_priceTV.setText(this.tail_price + "元");
        off_line_chaotingshichang.setText("未满12小时部分：" + this.offline_chaoting_shichang);
        final Button dialog_ok = (Button) dialog_donghua_style_4.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String okMsg = "确认";
        dialog_ok.setText(okMsg);
    }

    /**
     * Dialog style 9 shows only the duration from the last exit; YJCHandler opens it for flag 9.
     */
    private void showOrderChaoTingOrTiQianTip9() {
        LinearLayout dialog_donghua_style_4;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_donghua_style_4 = (LinearLayout) standardInflater.inflate(R.layout.dialog_style_9, null);
        final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_donghua_style_4);
        TextView chaotingshichang = (TextView) dialog_donghua_style_4.findViewById(R.id.chaotingshichang);
        chaotingshichang.setText("超停时长：" + this.chaoting_shichang);
        final Button dialog_ok = (Button) dialog_donghua_style_4.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String okMsg = "确认";
        dialog_ok.setText(okMsg);
    }

    /**
     * Dialog style 7 shows the duration, day count and tail price with the currency suffix;
     * YJCHandler opens it for flag 7.
     */
    private void showOrderChaoTingOrTiQianTip7() {
        LinearLayout dialog_donghua_style_7;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_donghua_style_7 = (LinearLayout) standardInflater.inflate(R.layout.dialog_style_7, null);
        final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_donghua_style_7);
        TextView chaotingshichang = (TextView) dialog_donghua_style_7.findViewById(R.id.chaotingshichang);
        TextView chaoting_dayTV = (TextView) dialog_donghua_style_7.findViewById(R.id.chaoting_day);
        TextView tail_priceTV = (TextView) dialog_donghua_style_7.findViewById(R.id.tail_price);
        chaotingshichang.setText("超停时长：" + this.chaoting_shichang);
        chaoting_dayTV.setText(this.chaoting_day);
        tail_priceTV.setText(this.tail_price + "元");
        final Button dialog_ok = (Button) dialog_donghua_style_7.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String okMsg = "确认";
        dialog_ok.setText(okMsg);
    }

    /**
     * Single-button dialog for a fixed message; the cancel button is hidden, so confirm or any key
     * closes it.
     */
    private void showOrderChaoTingOrTiQianTip(String msg) {
        RelativeLayout dialog_style_one;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_style_one);
        final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
        final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
        dialog_cancel.setVisibility(View.GONE);
        dialog_msg.setText(msg);
        String okMsg = "确认";
        dialog_ok.setText(okMsg);
    }

    /**
     * Reminder to record the owner's exit. One call is skipped after an exit from the home screen,
     * and that skip clears the flag.
     */
    private void showClickOutTip() {
        if (scanOutFromIndex) {
            scanOutFromIndex = false;
            return;
        }
        RelativeLayout dialog_style_one;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_style_one);
        final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
        final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
        dialog_cancel.setVisibility(View.GONE);
        dialog_msg.setText("不要忘记点车主出场，避免停车费损失");
        String okMsg = "确认";
        dialog_ok.setText(okMsg);
    }

    /**
     * Installs the row actions for YJCAdapter lists: exit, phone, note edit, photo upload and
     * moving the real entry time back one day. Exit, photo and rollback read their order from
     * yjcOrderList by row position.
     */
    private void addListenerForYJCAdapter(YJCAdapter yjcAdapter, List<Order> yjcOrderList) {
        // 出场逻辑
        yjcAdapter.setOutListener(new YJCAdapter.OutListener() {
            @Override
            public void onOutClick(int position) {
                // outCarMode comes from the park record. When it is null, the detail is requested
                // again and the operator is asked to retry.
                String outCarMode = OrderListActivity.this.park.getOutCarMode();
                if (outCarMode == null) {
                    doGetParkDetail(OrderListActivity.this.merchantParkNumber, "");
                    OrderListActivity.this.showMessageHandlerUser("网络波动，请稍后再试");
                    return;
                }
                // Mode "1" exits by QR scan: the prompt leads to startScan, and the scanned text
                // is sent by outCarFromCurPage.
                if (outCarMode.equalsIgnoreCase("1")) {
                    OrderListActivity.this.outCarOrderId = yjcOrderList.get(position).getOrderid();
                    OrderListActivity.this.outCarOrderPayMode = yjcOrderList.get(position).getPayMode();
                    OrderListActivity.this.outCarOrderCarNumber = yjcOrderList.get(position).getCarNumber();
                    toTipDialog();
                } else {
                    LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                    RelativeLayout dialog_style_one;
                    // Orders with payMode "1" use the dialog_style_one_yjc layout; others use the
                    // plain one.
                    if ("1".equalsIgnoreCase(yjcOrderList.get(position).getPayMode())) {
                        dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one_yjc, null);
                    } else {
                        dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                    }
                    final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                    dialog.setCancelable(true);
                    dialog.show();
                    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            dialog.dismiss();
                            return false;
                        }
                    });
                    dialog.getWindow().setContentView(dialog_style_one);
                    final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                    final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                    dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            // POST to doCarOut/setOrderCarState/<orderid>; any 200 reply counts as
                            // an exit, and other codes are only closed.
                            okHttpUtils.setUrl(Constants.BASE_URL + "/doCarOut/setOrderCarState/" + yjcOrderList.get(position).getOrderid());
                            Request request = okHttpUtils.createPOSTMethod1();
                            okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.d("okhttp:", "onFailure: " + e.getMessage());
                                    OrderListActivity.this.showMessageHandlerUser("网络波动，请稍后再试");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.code() == 200) {
                                        String successMessage = "出场成功";
                                        OrderListActivity.this.showMessageHandlerUser(successMessage);
                                        // Only payMode "1" replies are read; they supply the
                                        // values and the flag for the dialogs YJCHandler shows
                                        // after the reload.
                                        String yjcOrderPayMode = yjcOrderList.get(position).getPayMode();
                                        if ("1".equalsIgnoreCase(yjcOrderPayMode)) {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.body().string());
                                            String offLinePay = jsonObject.getString("offLinePay");
                                            JSONObject newOrder = jsonObject.getJSONObject("newOrder");
                                            Order curOrder = newOrder.toJavaObject(Order.class);
                                            // Day count is realTotalDay minus totalDay; for 5 and
                                            // 3 it is "2".
                                            OrderListActivity.this.chaoting_day = String.valueOf(Integer.valueOf(curOrder.getRealTotalDay()) - Integer.valueOf(curOrder.getTotalDay()));
                                            OrderListActivity.this.chaoting_shichang = curOrder.getChaoting_shichang();
                                            OrderListActivity.this.tail_price = curOrder.getTail_price();
                                            OrderListActivity.this.offline_chaoting_shichang = curOrder.getOffline_chaoting_shichang();
                                            // TiQianLiChang "1" sets the early-leave flag.
                                            // Otherwise equal totalPrice and realTotalPrice with
                                            // offLinePay "1" set flag 9, and totalPrice below
                                            // realTotalPrice sets flag 10 for offLinePay "2" or
                                            // flag 7 for "0". Example: 30 and 45 with offLinePay
                                            // "0" set flag 7; 45 and 30 set none.
                                            String TiQianLiChang = jsonObject.getString("TiQianLiChang");
                                            if (TiQianLiChang.equalsIgnoreCase("1")) {
                                                // 提前离场
                                                OrderListActivity.this.orderTiQianLiChangFlag = true;
                                            } else {
                                                // 时间 正常 超停 提前
                                                boolean daozhuanghanxuqiehuan = Double.compare(Double.valueOf(curOrder.getTotalPrice()), Double.valueOf(curOrder.getRealTotalPrice())) == 0;
                                                if (daozhuanghanxuqiehuan) {
                                                    if (offLinePay.equalsIgnoreCase("1")) {
                                                        OrderListActivity.this.orderChaoTingFlag9 = true;
                                                    }
                                                } else {
                                                    // 原价小于实时
                                                    boolean chaotingzhifuAndChuangHouZhiFu = Double.compare(Double.valueOf(curOrder.getTotalPrice()), Double.valueOf(curOrder.getRealTotalPrice())) < 0;
                                                    if (chaotingzhifuAndChuangHouZhiFu) {
                                                        if (offLinePay.equalsIgnoreCase("2")) {
                                                            OrderListActivity.this.orderChaoTingFlag10 = true;
                                                        } else if (offLinePay.equalsIgnoreCase("0")) {
                                                            OrderListActivity.this.orderChaoTingFlag7 = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reloading the current tab sends YJCHandler the page-0
                                        // message that consumes these flags.
                                        page = 0;
                                        YJCHandler.sendEmptyMessage(-100);
                                    }
                                    // The response is closed at the end of onResponse whatever the
                                    // code.
                                    response.close();
                                }
                            });
                        }
                    });
                    Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                    dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    String msg = "确认后车主离场，订单转为待付尾款状态";
                    String okMsg = "确认离场";
                    String notOkMsg = "我再想想";
                    dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                    dialog_ok.setText(okMsg);
                    dialog_cancel.setText(notOkMsg);
                    // payMode "1" replaces the texts set just above.
                    if ("1".equalsIgnoreCase(yjcOrderList.get(position).getPayMode())) {
                        msg = "是否确认车主出场"; // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                        okMsg = "确认";
                        notOkMsg = "取消";
                        dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                        dialog_ok.setText(okMsg);
                        dialog_cancel.setText(notOkMsg);
                    }
                }
            }
        });
        // Same confirm-then-dial dialog as the WJC phone action.
        yjcAdapter.setContactUserByTelListener(new YJCAdapter.ContactUserByTelListener() {
            @Override
            public void contactUserByTel(String userTel) {
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one;
                dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog.getWindow().setContentView(dialog_style_one);
                final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + userTel));
                        startActivity(intent);
                    }
                });
                Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String msg = "确认拨打车主电话？";
                String okMsg = "拨号";
                String notOkMsg = "我再想想";
                dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                dialog_ok.setText(okMsg);
                dialog_cancel.setText(notOkMsg);
            }
        });
        // Opens EditMerchantBeizhu with the order id and the current note under "yuanBeizhu".
        yjcAdapter.setEditBeizhuListener(new YJCAdapter.EditBeizhuListener() {
            @Override
            public void editBeizhu(String orderid, String yuanMerchantBeizhu) {
                Intent intent = new Intent(OrderListActivity.this, EditMerchantBeizhu.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("yuanBeizhu", yuanMerchantBeizhu);
                startActivity(intent);
            }
        });
        // Opens uploadCarImageActivity for the order at this row.
        yjcAdapter.setPaiZhaoListener(new YJCAdapter.PaiZhaoListener() {
            @Override
            public void onPaiZhaoClickListener(int position) {
                Intent intent = new Intent(OrderListActivity.this, uploadCarImageActivity.class);
                intent.putExtra("orderid", yjcOrderList.get(position).getOrderid());
                startActivity(intent);
            }
        });
        // Moves the real entry time back one day via updateRealParkTimeReturnOneDay; a 200 reply
        // reloads the current tab, other codes show a failure toast.
        yjcAdapter.setRollbackDayListener(new YJCAdapter.RollbackDayListener() {
            @Override
            public void onRollbackDayClick(int position) {
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                RelativeLayout dialog_style_one;
                dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog.getWindow().setContentView(dialog_style_one);
                final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                        okHttpUtils.setUrl(Constants.BASE_URL + "/updateRealParkTimeReturnOneDay");
                        okHttpUtils.addParam("orderid", yjcOrderList.get(position).getOrderid());
                        Request request = okHttpUtils.createPOSTMethod3();
                        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("okhttp:", "onFailure: " + e.getMessage());
                                OrderListActivity.this.showMessageHandlerUser("网络开小差了，请稍后再试");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.code() == 200) {
                                    String successMessage = "操作成功";
                                    OrderListActivity.this.showMessageHandlerUser(successMessage);
                                    page = 0;
                                    YJCHandler.sendEmptyMessage(-100);
                                } else {
                                    String failMessage = "操作失败";
                                    OrderListActivity.this.showMessageHandlerUser(failMessage);
                                }
                                response.close();
                            }
                        });
                    }
                });
                Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog names the resulting day: the stamp minus one day through Calendar, so
                // month and year roll over, and 1 is added because Calendar months start at 0.
                // Example: from the first of a month the text names the last day of the month
                // before. A missing or non-numeric stamp keeps the general question.
                String realParkTime = yjcOrderList.get(position).getRealParkTimeStamp();
                String msg = "是否将实际进场时间回退至前一天";
                if (realParkTime != null && !"".equalsIgnoreCase(realParkTime)) {
                    long timeStamp = 0L;
                    try {
                        timeStamp = Long.parseLong(realParkTime);
                        // 创建一个Date对象
                        Date date = new Date(timeStamp);
                        // 使用Calendar类来操作日期
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // 减去一天
                        calendar.add(Calendar.DAY_OF_YEAR, -1);
                        // 获取减去一天后的日期
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        msg = "是否将实际进场时间回退为：" + year + "年" + month + "月" + day + "日";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String okMsg = "确认";
                String notOkMsg = "我再想想";
                dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                dialog_ok.setText(okMsg);
                dialog_cancel.setText(notOkMsg);
            }
        });
    }

    /**
     * Installs row actions for the awaiting-payment list: confirm payment received, a note about
     * unpaid chaoting fees, phone, note edit and photo viewing.
     */
    private void addListenerForDaiFuWKAdapter(DaiFuWKAdapter daiFuWKAdapter, List<Order> daiFuWKOrderList) {
        // 确认收款后订单转为已完成
        daiFuWKAdapter.setOkListener(new DaiFuWKAdapter.OkListener() {
            @Override
            public void onOkClick(int position) {
                LayoutInflater standardInflater2 = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one2;
                dialog_style_one2 = (RelativeLayout) standardInflater2.inflate(R.layout.dialog_style_one, null);
                Dialog dialog2 = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog2.setCancelable(true);
                dialog2.show();
                dialog2.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog2.getWindow().setContentView(dialog_style_one2);
                final TextView dialog_msg2 = (TextView) dialog_style_one2.findViewById(R.id.dialog_msg);
                final Button dialog_ok2 = (Button) dialog_style_one2.findViewById(R.id.dialog_ok);
                dialog_ok2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        final OkHttpUtils okHttpUtils2 = OkHttpUtils.getInstance();
                        // The URL carries the order id, realTotalDay and realTotalPrice as held in
                        // the client list; a "success" body reloads the current tab.
                        okHttpUtils2.setUrl(Constants.BASE_URL + "/setOrderCarStateFinished/" + daiFuWKOrderList.get(position).getOrderid()
                                + "/" + daiFuWKOrderList.get(position).getRealTotalDay()
                                + "/" + daiFuWKOrderList.get(position).getRealTotalPrice());
                        Request request2 = okHttpUtils2.createPOSTMethod1();
                        okHttpUtils2.getOkHttpClient().newCall(request2).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("okhttp:", "onFailure: " + e.getMessage());
                                OrderListActivity.this.showMessageHandlerUser("网络波动，请稍后再试");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.body().string().equalsIgnoreCase("success")) {
                                    page = 0;
                                    DaiFuWKHandler.sendEmptyMessage(-100);
                                    String successMessage = "操作成功";
                                    OrderListActivity.this.showMessageHandlerUser(successMessage);
                                } else {
                                    String message = "网络波动，请稍后再试";
                                    OrderListActivity.this.showMessageHandlerUser(message);
                                }
                            }
                        });
                    }
                });
                Button dialog_cancel2 = (Button) dialog_style_one2.findViewById(R.id.dialog_cancel);
                dialog_cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                String msg = "确认后订单转为已完成状态";
                String okMsg = "我已收款";
                String notOkMsg = "我再想想";
                dialog_msg2.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                dialog_ok2.setText(okMsg);
                dialog_cancel2.setText(notOkMsg);
            }
        });
        // Information dialog only: one confirm button that dismisses it; nothing is sent.
        daiFuWKAdapter.setWaitChaoTingListener(new DaiFuWKAdapter.WaitChaoTingListener() {
            @Override
            public void onOkClick(int position) {
                LayoutInflater standardInflater2 = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one2;
                dialog_style_one2 = (RelativeLayout) standardInflater2.inflate(R.layout.dialog_style_one, null);
                Dialog dialog2 = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog2.setCancelable(true);
                dialog2.show();
                dialog2.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog2.getWindow().setContentView(dialog_style_one2);
                final TextView dialog_msg2 = (TextView) dialog_style_one2.findViewById(R.id.dialog_msg);
                final Button dialog_ok2 = (Button) dialog_style_one2.findViewById(R.id.dialog_ok);
                dialog_ok2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                Button dialog_cancel2 = (Button) dialog_style_one2.findViewById(R.id.dialog_cancel);
                dialog_cancel2.setVisibility(View.GONE);
                String msg = "顾客尚未支付超停费，请督促顾客在示例应用内支付";
                String okMsg = "确认";
                dialog_msg2.setText(msg);
                dialog_ok2.setText(okMsg);
            }
        });
        daiFuWKAdapter.setContactUserByTelListener(new DaiFuWKAdapter.ContactUserByTelListener() {
            @Override
            public void contactUserByTel(String userTel) {
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one;
                dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog.getWindow().setContentView(dialog_style_one);
                final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + userTel));
                        startActivity(intent);
                    }
                });
                Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String msg = "确认拨打车主电话？";
                String okMsg = "拨号";
                String notOkMsg = "我再想想";
                dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                dialog_ok.setText(okMsg);
                dialog_cancel.setText(notOkMsg);
            }
        });
        daiFuWKAdapter.setEditBeizhuListener(new DaiFuWKAdapter.EditBeizhuListener() {
            @Override
            public void editBeizhu(String orderid, String yuanMerchantBeizhu) {
                Intent intent = new Intent(OrderListActivity.this, EditMerchantBeizhu.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("yuanBeizhu", yuanMerchantBeizhu);
                startActivity(intent);
            }
        });
        daiFuWKAdapter.setPaiZhaoListener(new DaiFuWKAdapter.PaiZhaoListener() {
            @Override
            public void onPaiZhaoClickListener(int position) {
                // Here the photo action opens ShowCarImageActivity, which receives the order id.
                Intent intent = new Intent(OrderListActivity.this, ShowCarImageActivity.class);
                intent.putExtra("orderid", daiFuWKOrderList.get(position).getOrderid());
                startActivity(intent);
            }
        });
    }

    /**
     * YWCAdapter lists get phone, note edit and photo viewing.
     */
    private void addListenerForYWCAdapter(YWCAdapter ywcAdapter, List<Order> ywcOrderList) {
        ywcAdapter.setContactUserByTelListener(new YWCAdapter.ContactUserByTelListener() {
            @Override
            public void contactUserByTel(String userTel) {
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one;
                dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog.getWindow().setContentView(dialog_style_one);
                final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + userTel));
                        startActivity(intent);
                    }
                });
                Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String msg = "确认拨打车主电话？";
                String okMsg = "拨号";
                String notOkMsg = "我再想想";
                dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                dialog_ok.setText(okMsg);
                dialog_cancel.setText(notOkMsg);
            }
        });
        ywcAdapter.setEditBeizhuListener(new YWCAdapter.EditBeizhuListener() {
            @Override
            public void editBeizhu(String orderid, String yuanMerchantBeizhu) {
                Intent intent = new Intent(OrderListActivity.this, EditMerchantBeizhu.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("yuanBeizhu", yuanMerchantBeizhu);
                startActivity(intent);
            }
        });
        ywcAdapter.setPaiZhaoListener(new YWCAdapter.PaiZhaoListener() {
            @Override
            public void onPaiZhaoClickListener(int position) {
                Intent intent = new Intent(OrderListActivity.this, ShowCarImageActivity.class);
                intent.putExtra("orderid", ywcOrderList.get(position).getOrderid());
                startActivity(intent);
            }
        });
    }

    /**
     * YQXAdapter lists get phone and note edit only.
     */
    private void addListenerForYQXAdapter(YQXAdapter yqxAdapter, List<Order> yqxOrderList) {
        yqxAdapter.setContactUserByTelListener(new YQXAdapter.ContactUserByTelListener() {
            @Override
            public void contactUserByTel(String userTel) {
                LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
                final RelativeLayout dialog_style_one;
                dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                dialog.getWindow().setContentView(dialog_style_one);
                final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + userTel));
                        startActivity(intent);
                    }
                });
                Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String msg = "确认拨打车主电话？";
                String okMsg = "拨号";
                String notOkMsg = "我再想想";
                dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
                dialog_ok.setText(okMsg);
                dialog_cancel.setText(notOkMsg);
            }
        });
        yqxAdapter.setEditBeizhuListener(new YQXAdapter.EditBeizhuListener() {
            @Override
            public void editBeizhu(String orderid, String yuanMerchantBeizhu) {
                Intent intent = new Intent(OrderListActivity.this, EditMerchantBeizhu.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("yuanBeizhu", yuanMerchantBeizhu);
                startActivity(intent);
            }
        });
    }

    /**
     * Both numbers in the footer come from the same count. Example: count "12" gives
     * "共12条纪录，12辆车"; a missing count prints "null" in both places.
     */
    private void refreshFooterRecordAndCarVal() {
        String sumVal = "共" + recordAndCarCount + "条纪录，" + recordAndCarCount + "辆车";
        footer_recordnum_carnum.setText(sumVal);
    }

    /**
     * Removes this screen from the application's activity list on destroy.
     */
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
    }

    /**
     * Paging callback from LoadListView. After 100 ms page is raised and the fetch for index 0 to
     * 5 runs; for 6 to 8 no request is sent. loadComplete is called as soon as the request is
     * queued, not when the reply arrives.
     */
    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page rises even when the fetch then returns because the footer is shown; the
                // next tab click sets it back to 0.
                page++;
                if (OrderListActivity.this.index == 0) {
                    doGetNotEnteredOrderList();
                } else if (OrderListActivity.this.index == 1) {
                    doGetEnteredOrderList();
                } else if (OrderListActivity.this.index == 2) {
                    doGetWaitPayedOrderList();
                } else if (OrderListActivity.this.index == 3) {
                    doGetFinishedOrderList();
                } else if (OrderListActivity.this.index == 4) {
                    doGetWeiYueCancelledOrderList();
                } else if (OrderListActivity.this.index == 5) {
                    doGetAllOrdersList();
                }
                mListView.loadComplete();
            }
        }, 100);
    }

    /**
     * Sends the user to login when the session flag is off. Later resumes reload the current tab
     * with baochiItemPositionFlag set, so the Handler keeps the existing adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Constants.if_login) {
            startActivity(new Intent(OrderListActivity.this, LoginActivity.class));
            finish();
        } else if (Constants.toOrderListPage && !firstShowOrderListAFlag) {
            // 从推送进入时切换到推送的停车场并刷新
            this.merchantParkNumber = Constants.FROM_PUSH_MERCHANTPARKNUMBER;
            // The park switches to the one in Constants, with a placeholder park until its details
            // arrive, and tab 0 is loaded before the flag is cleared.
            this.orderidFromPush = Constants.FROM_PUSH_ORDERID;
            this.park = new Park();
            this.park.setParkNumber(this.merchantParkNumber);
            doGetParkDetail(this.merchantParkNumber, "");
            tv_1.callOnClick();
            Constants.toOrderListPage = false;
        }
        if (!firstShowOrderListAFlag) {
            // The tab click after this sets page to 0, and the page-0 message then rebinds the
            // existing adapter. After the push branch above index is 0, so tab 0 is requested
            // twice.
            this.baochiItemPositionFlag = true;
            // 判断切换的为那个菜单
            switch (index) {
                case 0:
                    this.tv_1.callOnClick();
                    break;
                case 1:
                    this.tv_2.callOnClick();
                    break;
                case 2:
                    this.tv_3.callOnClick();
                    break;
                case 3:
                    this.tv_4.callOnClick();
                    break;
                case 4:
                    this.tv_5.callOnClick();
                    break;
                case 5:
                    this.tv_6.callOnClick();
                    break;
                case 6:
                    this.tv_7.callOnClick();
                    break;
                case 7:
                    this.tv_8.callOnClick();
                    break;
                case 8:
                    this.tv_9.callOnClick();
                    break;
            }
        }
        // From here on every resume reloads the current tab.
        firstShowOrderListAFlag = false;
    }

    // ------------------------------出场 相关代码 ----------------------------
    private String outCarOrderId;
    private String outCarOrderPayMode;
    private String outCarOrderCarNumber;

    /**
     * Asks the operator to scan the customer's order QR code; confirm starts the scanner.
     */
    private void toTipDialog() {
        RelativeLayout dialog_style_one;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_style_one);
        final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
        final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startScan();
            }
        });
        Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String msg = "请扫描顾客的订单二维码";
        String okMsg = "确认";
        String notOkMsg = "取消";
        dialog_msg.setText(msg); // msg: 提示内容, okMsg: 确定按钮文字, notOkMsg:取消按钮文字
        dialog_ok.setText(okMsg);
        dialog_cancel.setText(notOkMsg);
    }

    /**
     * parseActivityResult returns null for request codes that are not the scanner's, so other
     * results are ignored. A scan result is used as the order id and sent with the current park
     * number to outCarFromCurPage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                // 扫描取消时执行的操作
                Toast.makeText(this, "扫描取消", Toast.LENGTH_LONG).show();
            } else {
                // 扫描成功时获取扫描的数据
                String scanResult = result.getContents();
                Log.d("QRScanActivity", "扫描结果：" + scanResult);
                outCarFromCurPage(scanResult, merchantParkNumber);
            }
        }
    }

    /**
     * Starts the scanner with rotation allowed; the result comes back in onActivityResult.
     */
    private void startScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false); // 允许横向和纵向旋转
        integrator.initiateScan(); // 启动扫描活动
    }

    /**
     * super.onBackPressed already closes the screen; with ll_flag false the process is then ended.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!ll_flag) {
            System.exit(0);
        } else {
            finish();
        }
    }

    /**
     * Exit requested from the home screen: POST to doCarOutNew/setOrderCarState/<orderid>/<park>.
     * A "fail" body opens a dialog; otherwise, for payMode "1", the dialog values and one-shot
     * flags are set by the same rules as the exit listener. A failed request and each reply that
     * parses end by clicking tv_2, whose reload lets YJCHandler show the dialogs.
     */
    private void outCarFromIndex(String chuchangOrderId, String curParkNumber) {
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/doCarOutNew/setOrderCarState/" + chuchangOrderId + "/" + curParkNumber);
        Request request = okHttpUtils.createPOSTMethod1();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                OrderListActivity.this.showMessageHandlerUser("网络波动，请稍后再试");
                outCarFromIndexFuncClickTV2Handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    if ("fail".equalsIgnoreCase(str)) {
                        Message message1 = new Message();
                        message1.obj = "出场失败,车辆已出场或该订单不属于当前停车场";
                        myTipDiaHandler.sendMessage(message1);
                    } else {
                        String successMessage = "出场成功";
                        OrderListActivity.this.showMessageHandlerUser(successMessage);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                        JSONObject newOrder = jsonObject.getJSONObject("newOrder");
                        Order curOrder = newOrder.toJavaObject(Order.class);
                        String payMode = curOrder.getPayMode();
                        // A missing or empty payMode counts as "0", which skips the dialog values.
                        if (payMode == null || "".equalsIgnoreCase(payMode)) payMode = "0";
                        if (payMode.equalsIgnoreCase("1")) {
                            String offLinePay = jsonObject.getString("offLinePay");
                            OrderListActivity.this.chaoting_day = String.valueOf(Integer.valueOf(curOrder.getRealTotalDay()) - Integer.valueOf(curOrder.getTotalDay()));
                            OrderListActivity.this.chaoting_shichang = curOrder.getChaoting_shichang();
                            OrderListActivity.this.tail_price = curOrder.getTail_price();
                            OrderListActivity.this.offline_chaoting_shichang = curOrder.getOffline_chaoting_shichang();
                            String TiQianLiChang = jsonObject.getString("TiQianLiChang");
                            // Same flag rules as the exit listener: early leave first, then the
                            // price comparison with offLinePay.
                            if (TiQianLiChang.equalsIgnoreCase("1")) {
                                // 提前离场
                                OrderListActivity.this.orderTiQianLiChangFlag = true;
                            } else {
                                // 时间 正常 超停 提前
                                boolean daozhuanghanxuqiehuan = Double.compare(Double.valueOf(curOrder.getTotalPrice()), Double.valueOf(curOrder.getRealTotalPrice())) == 0;
                                if (daozhuanghanxuqiehuan) {
                                    if (offLinePay.equalsIgnoreCase("1")) {
                                        OrderListActivity.this.orderChaoTingFlag9 = true;
                                    }
                                } else {
                                    // 原价小于实时
                                    boolean chaotingzhifuAndChuangHouZhiFu = Double.compare(Double.valueOf(curOrder.getTotalPrice()), Double.valueOf(curOrder.getRealTotalPrice())) < 0;
                                    if (chaotingzhifuAndChuangHouZhiFu) {
                                        if (offLinePay.equalsIgnoreCase("2")) {
                                            OrderListActivity.this.orderChaoTingFlag10 = true;
                                        } else if (offLinePay.equalsIgnoreCase("0")) {
                                            OrderListActivity.this.orderChaoTingFlag7 = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    response.close();
                }
                outCarFromIndexFuncClickTV2Handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Clicks tab 1 on the main thread after an exit from the home screen, which resets page and
     * loads the entered list.
     */
    private Handler outCarFromIndexFuncClickTV2Handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderListActivity.this.tv_2.callOnClick();
        }
    };

    /**
     * Exit by scanned order id: same endpoint and flag rules as outCarFromIndex, but the toast
     * names the car and the current tab is reloaded through YJCHandler with -100 instead of
     * clicking tab 1.
     */
    private void outCarFromCurPage(String chuchangOrderId, String curParkNumber) {
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/doCarOutNew/setOrderCarState/" + chuchangOrderId + "/" + curParkNumber);
        Request request = okHttpUtils.createPOSTMethod1();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                OrderListActivity.this.showMessageHandlerUser("网络波动，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    if ("fail".equalsIgnoreCase(str)) {
                        Message message1 = new Message();
                        message1.obj = "出场失败,车辆已出场或该订单不属于当前停车场";
                        myTipDiaHandler.sendMessage(message1);
                        return;
                    }
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    JSONObject newOrder = jsonObject.getJSONObject("newOrder");
                    Order curOrder = newOrder.toJavaObject(Order.class);
                    String successMessage = "";
                    try {
                        successMessage = curOrder.getCarNumber() + "出场成功";
                        OrderListActivity.this.showMessageHandlerUser(successMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        successMessage = "出场成功";
                        OrderListActivity.this.showMessageHandlerUser(successMessage);
                    }
                    String payMode = curOrder.getPayMode();
                    if (payMode == null || "".equalsIgnoreCase(payMode)) payMode = "0";
                    if (payMode.equalsIgnoreCase("1")) {
                        String offLinePay = jsonObject.getString("offLinePay");
                        OrderListActivity.this.chaoting_day = String.valueOf(Integer.valueOf(curOrder.getRealTotalDay()) - Integer.valueOf(curOrder.getTotalDay()));
                        OrderListActivity.this.chaoting_shichang = curOrder.getChaoting_shichang();
                        OrderListActivity.this.tail_price = curOrder.getTail_price();
                        OrderListActivity.this.offline_chaoting_shichang = curOrder.getOffline_chaoting_shichang();
                        String TiQianLiChang = jsonObject.getString("TiQianLiChang");
                        if (TiQianLiChang.equalsIgnoreCase("1")) {
                            // 提前离场
                            OrderListActivity.this.orderTiQianLiChangFlag = true;
                        } else {
                            // 时间 正常 超停 提前
                            boolean daozhuanghanxuqiehuan = Double.compare(Double.valueOf(curOrder.getTotalPrice()), Double.valueOf(curOrder.getRealTotalPrice())) == 0;
                            if (daozhuanghanxuqiehuan) {
                                if (offLinePay.equalsIgnoreCase("1")) {
                                    OrderListActivity.this.orderChaoTingFlag9 = true;
                                }
                            } else {
                                // 原价小于实时
                                boolean chaotingzhifuAndChuangHouZhiFu = Double.compare(Double.valueOf(curOrder.getTotalPrice()), Double.valueOf(curOrder.getRealTotalPrice())) < 0;
                                if (chaotingzhifuAndChuangHouZhiFu) {
                                    if (offLinePay.equalsIgnoreCase("2")) {
                                        OrderListActivity.this.orderChaoTingFlag10 = true;
                                    } else if (offLinePay.equalsIgnoreCase("0")) {
                                        OrderListActivity.this.orderChaoTingFlag7 = true;
                                    }
                                }
                            }
                        }
                    }
                    // 通过YJCHandler刷新当前列表并弹出提示
                    page = 0;
                    try {
                        // Waits 200 ms on the OkHttp callback thread before asking for the reload;
                        // an interrupt is rethrown unchecked and the reload is not posted.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    YJCHandler.sendEmptyMessage(-100);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Shows a single-button dialog for the String in msg.obj on the main thread; used for the
     * "fail" exit reply.
     */
    private Handler myTipDiaHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            myTipDialog(message);
        }
    };

    /**
     * Same single-button layout as showOrderChaoTingOrTiQianTip, with the text given.
     */
    private void myTipDialog(String str) {
        RelativeLayout dialog_style_one;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_style_one);
        final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
        final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
        dialog_cancel.setVisibility(View.GONE);
        dialog_msg.setText(str);
        String okMsg = "确认";
        dialog_ok.setText(okMsg);
    }

    /**
     * True while a time reminder is open, so the reminders from repeated page-0 loads do not
     * stack; the dismiss listener and the confirm button set it back to false.
     */
    private boolean myTipDialogForChaoguoYDJCTimeIsShowing = false;
    // 超时未入场/未出场提醒
    private Handler myTipDiaHandlerForChaoguoYDJCTime = new Handler() {
        // Receives reminder text from WJCHandler and YJCHandler and opens it on the main thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            myTipDialogForChaoguoYDJCTime(message);
        }
    };

    /**
     * Opens the adaptive-size reminder dialog unless one is open. The known closing sentence of
     * each reminder is colored red; the exit sentence also changes the title. Example: for "A1,
     * B2\n\n已超出入场时间未入场，请检查" the sentence starts at 8 and, being 14 characters long, ends at 22.
     */
    private void myTipDialogForChaoguoYDJCTime(String str) {
        if (myTipDialogForChaoguoYDJCTimeIsShowing) {
            return;
        }
        myTipDialogForChaoguoYDJCTimeIsShowing = true;
        RelativeLayout dialog_style_one;
        LayoutInflater standardInflater = LayoutInflater.from(OrderListActivity.this);
        dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one_zishiying, null);
        Dialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        // Clearing the guard on dismiss covers every way the dialog closes, including cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                myTipDialogForChaoguoYDJCTimeIsShowing = false;
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                myTipDialogForChaoguoYDJCTimeIsShowing = false;
                return false;
            }
        });
        dialog.getWindow().setContentView(dialog_style_one);
        final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
        final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                myTipDialogForChaoguoYDJCTimeIsShowing = false;
            }
        });
        Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
        dialog_cancel.setVisibility(View.GONE);
        SpannableString spannableString = new SpannableString(str);
        String stTarget = "";
        int startIndex = -1;
        int endIndex = -1;
        stTarget = "已超出入场时间未入场，请检查";
        startIndex = str.indexOf(stTarget);
        endIndex = startIndex + stTarget.length();
        // indexOf gives -1 when the sentence is absent, so the span is set only when it is found.
        if (startIndex >= 0) {
            // 提示文字标为正红色 FFFF0000
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
            // 应用span到特定的文本范围[startIndex, endIndex)
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        stTarget = "已超过出场时间未出场，请检查";
        startIndex = str.indexOf(stTarget);
        endIndex = startIndex + stTarget.length();
        if (startIndex >= 0) {
            TextView dialog_title = (TextView) dialog_style_one.findViewById(R.id.dialog_title);
            dialog_title.setText("超时未出场车辆检查提醒");
            // 提示文字标为正红色 FFFF0000
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
            // 应用span到特定的文本范围[startIndex, endIndex)
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        dialog_msg.setText(spannableString);
        String okMsg = "确认";
        dialog_ok.setText(okMsg);
    }
}
