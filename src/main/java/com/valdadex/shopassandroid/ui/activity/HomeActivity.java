/*
 * Hosts the main screen: four bottom tabs, each bound to a fragment placed in one container.
 * initView registers with EventBus, builds the tabs and creates a storage directory. The tab
 * layout does the fragment switching. Main-thread RefreshDataEvents either log the user out when
 * the token has expired or jump to a chosen order or audit page. A second back press within two
 * seconds ends the whole process.
 */
package com.valdadex.shopassandroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.ui.fragment.AuditFragment;
import com.valdadex.shopassandroid.ui.fragment.HomeFragment;
import com.valdadex.shopassandroid.ui.fragment.MeFragment;
import com.valdadex.shopassandroid.ui.fragment.OrderFragment;
import com.valdadex.shopassandroid.ui.login.MainLoginActivity;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.uicomponent.tablayout.CommonTabLayout;
import com.lib.uicomponent.tablayout.listener.CustomTabEntity;
import com.lib.uicomponent.tablayout.listener.OnTabSelectListener;
import com.lib.uicomponent.tablayout.listener.TabEntity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.tg_bottom_tabs)
    CommonTabLayout tabGroupView;      //main Tab viewBottom
    @BindView(R.id.main_container)
    FrameLayout fl;       //fragment用的容器

    /**
     * Tab index that mHandler switches to when it receives message 1.
     */
    int jump = 0;

    private int lastPostion;
    private Context mContext;
    private String TAG = "HomeActivity";
    /**
     * The order must match tab_names and both icon arrays: index 0 home, 1 order, 2 audit, 3 me.
     */
    private ArrayList<Fragment> mFragment = new ArrayList<>();
    private String[] tabNames;     //底部tab的文字
    /**
     * Indexed by tab position alongside mIconSelectIds, so both arrays need at least as many
     * entries as tab_names.
     */
    private int[] mIconUnselectIds = {                  //未选中底部tab的图标
            R.mipmap.icon_home_off,
            R.mipmap.icon_order_off,
            R.mipmap.icon_action_off,
            R.mipmap.icon_me_off};
    private int[] mIconSelectIds = {                    //选中底部tab的图标
            R.mipmap.icon_home_on,
            R.mipmap.icon_order_on,
            R.mipmap.icon_action_on,
            R.mipmap.icon_me_on};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The fragments are created with the activity so onEvent can call specifyOrderTab on them
     * directly.
     */
    private HomeFragment mHomeFragment = new HomeFragment();  //首页
    private OrderFragment mOrderFragment = new OrderFragment();  //订单
    private AuditFragment mAuditFragment = new AuditFragment();  //审核
    private MeFragment mMeFragments = new MeFragment();        //我的

    /**
     * On message 1 it selects tab `jump`. Any other message is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tabGroupView.setCurrentTab(jump);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {

        mContext = this;
        // Must stay paired with the unregister in onDestroy, or EventBus keeps delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        initTabs();

        initDir();
    }


    private void initDir() {
        // Runs only above API 23 and only once storage permission is already granted. Otherwise no
        // directory is made and no request is made here.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //检查是否有存储权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                String exterPath = Environment.getExternalStorageDirectory().getPath();
                File file = new File(exterPath + Constant.SP_ROOT_DIR_NAME);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
    }


    /**
     * 设置主页底部tab及对应的fragment
     */
    private void initTabs() {

        tabNames = getResources().getStringArray(R.array.tab_names);
        mFragment.add(mHomeFragment);
        mFragment.add(mOrderFragment);
        mFragment.add(mAuditFragment);
        mFragment.add(mMeFragments);

        // The loop runs over tabNames.length. A fifth name in the resource array would index past
        // the four icons and throw.
        for (int i = 0; i < tabNames.length; i++) {   //写入各Tab的名字、选中和未选中的图片
            mTabEntities.add(new TabEntity(tabNames[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // This overload hands the activity, the container id and the fragment list to the layout,
        // which then swaps fragments into fl when tabs change.
        tabGroupView.setTabData(mTabEntities, this, fl.getId(), mFragment);   //数据填充
        tabGroupView.setTabData(mTabEntities);
        tabGroupView.setCurrentTab(0);
        tabGroupView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Records the chosen tab so code selecting tabs elsewhere and user taps share one
                // position value.
                lastPostion = position;
                tabGroupView.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        if (event.getMsg().equals(Constant.TOKEN_OUT)) {  //token过期
            // Several requests can fail with the same expired token. After the first event has
            // called finish(), later ones return here, so only one logout and one login screen
            // happen.
            if (isFinishing()) {
                return; // the other replies of the same expired token: one login screen
            }

            ToastUtils.showToast("token过期,需要重新登录");

            UserUtil.getInstance().outLogin(mContext);//退出登录

            startThenKill(MainLoginActivity.class);  //重新前往登录界面
            finish();
        }else if(event.getMsg().equals(Constant.TOKEN_SKIP_AUDIT)){
            String status = event.getData();
            if (mOrderFragment != null && status != null) {

                // Status "2" selects tab 1 and opens order sub-tab 2. "4" selects tab 2 at its
                // first page. Any value above 4 changes nothing. A non-numeric string throws
                // NumberFormatException.
                if (Integer.valueOf(status) <= 3) {
                    lastPostion = 1;
                    tabGroupView.setCurrentTab(1);
                    mOrderFragment.specifyOrderTab(Integer.valueOf(status)); //跳到订单目标tab带走参数
                } else if (Integer.valueOf(status) == 4) {
                    lastPostion = 2;
                    tabGroupView.setCurrentTab(2);
                    mAuditFragment.specifyOrderTab(0); // 待审方: the audit tab's pending page
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private long firstTime = 0;

    @Override   //重写返回键方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: firstTime starts at 0, so a press at 10000 ms shows the toast and stores
            // 10000. A press at 11500 ms (a 1500 ms gap) exits. A press at 12500 ms would toast
            // again and reset the timer.
            if (System.currentTimeMillis() - firstTime > 2000) {
                //大于2秒
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                //小于2秒 退出
                //退出应用
                AppManager.instance.finishAllActivity();
                finish();
                // Ends the process after the activity stack is cleared. Returning true consumes
                // the key in both branches.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
