/*
 * Base for tab pages that show a header with the current device name and icon, an auto-playing
 * banner, and a menu of icon-and-label cells split into swipeable grid pages. Subclasses supply
 * the menu images, labels and banner URLs through three abstract methods. onActivityCreated reads
 * these before initData builds the menu items, cuts them into pages of pagenum cells and adds a
 * ViewPager of those grids to gdContent. Header values come from static fields on
 * MelviDorApplication and are refreshed in onResume. Taps on the header open the device list,
 * detail or add-device screens, with Config.agent choosing the agent variants and hiding the add
 * button.
 */
package com.melvidor.gps.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.activity.WebViewActivity;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.MenuItemBean;
import com.melvidor.gps.titleact.AddDeviceActivity;
import com.melvidor.gps.titleact.Agent_DeviceListActivity;
import com.melvidor.gps.titleact.DetailList;
import com.melvidor.gps.titleact.DeviceListActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.GlideImageLoader;
import com.melvidor.gps.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class TabBaseFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Host activity, set in onCreate. Every view and intent built here uses it, so nothing may
     * touch it before onCreate.
     */
    protected Context mContext;
    private DeviceInfo device;

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Menu labels, matched to picArr by index. initMenuList reads desArr[i] for each picArr index,
     * so this array must be at least as long as picArr.
     */
    protected String desArr[];
    protected List<String> vpUrlLists;
    protected int picArr[];

    protected VPAdapter vpAdapter;

    protected ViewPager mViewPager;
    /**
     * One grid per menu page, in page order. initGridView fills it, and vpAdapter holds the same
     * list reference.
     */
    protected List<MyGridView> gvLists;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivDeviceicon)
    ImageView ivDeviceicon;
    @BindView(R.id.tvDes)
    TextView tvDes;
    protected ImageView tvAdd;
    @BindView(R.id.ivDeviceList)
    ImageView ivDeviceList;
    @BindView(R.id.dot_Container)
    LinearLayout dotContainer;
    @BindView(R.id.dotGroup)
    LinearLayout dotGroup;
    @BindView(R.id.gd_content)
    LinearLayout gdContent;

    /**
     * One dot per page, built by initDot. onPageSelected indexes it by page position.
     */
    protected ImageView imageViews[];
    protected ImageView dotIv;

    protected List<MenuItemBean> itemBeanList;

    /**
     * Index of the first menu item not yet placed on a page. It is reset at the start of each call
     * to initGridView.
     */
    protected int next = 0;
    /**
     * Cells per grid page. initGridView cuts the menu into runs of this size.
     */
    int pagenum = 21;
    /**
     * Grid columns. GVAdapter also divides the parent width by this value to size each cell.
     */
    int colnum = 3;

    /**
     * The page list is created here so that initGridView can clear it on its first call.
     */
    public TabBaseFragment(){
        gvLists=new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    protected View initView() {
        View view = View.inflate(mContext, R.layout.tab_page,null);
        tvAdd= (ImageView) view.findViewById(R.id.tvAdd);
        if(Config.agent){
            ((View) tvAdd.getParent()).setVisibility(View.INVISIBLE); // the button with its word
        }
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclass data must be loaded here, before initData, because initMenuList walks picArr
        // and desArr and initEvent hands vpUrlLists to the banner.
        picArr=initMenuPic();
        desArr=initMenuStr();
        vpUrlLists=initBannerUrl();

        initData();
    }

    protected void initData() {
        // A null current name leaves the header blank and sets Config.ERROR to true. onResume
        // repeats this check every time the page comes back.
        if(MelviDorApplication.currentName!=null){
            tvDes.setText(MelviDorApplication.currentName);
        }else{
            tvDes.setText("");
            Config.ERROR = true;
        }
        initMenuList();

        initEvent();
    }

    protected void initEvent() {
        // The banner flips every 3000 ms and loads images from vpUrlLists through
        // GlideImageLoader.
        banner.setDelayTime(3000);
        banner.setImages(vpUrlLists)
                .setIndicatorGravity(7)
                .setImageLoader(new GlideImageLoader())
                .start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url=vpUrlLists.get(position);
                Intent intent=new Intent(mContext, WebViewActivity.class);
                String tempUrl=null;

                // Only banner positions 0, 1 and 2 map to a target, Config.B1 to Config.B3 in that
                // order.
                if (position==0){
                    tempUrl=Config.B1;
                }else if (position==1){
                    tempUrl=Config.B2;
                }else if (position==2){
                    tempUrl=Config.B3;
                }
                // For any language other than chs or chi, an e is inserted before the extension. A
                // target ending in b1.html becomes b1e.html, and one ending in a.jpg becomes
                // ae.jpg. String.replace changes every occurrence in the string.
                if(!Config.LANG.equals("chs")&&!Config.LANG.equals("chi")){
                    if(tempUrl.indexOf(".jpg")>-1){
                        tempUrl=tempUrl.replace(".jpg","e.jpg");
                    }else if(tempUrl.indexOf(".html")>-1){
                        tempUrl=tempUrl.replace(".html","e.html");
                    }
                }
                intent.putExtra("bannerurl",tempUrl);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Pairs each picArr entry with the desArr label at the same index in a MenuItemBean, then
     * splits the items into pages.
     */
    private void initMenuList() {
        itemBeanList=new ArrayList<>();
        MenuItemBean itemBean=null;
        for(int i=0;i<picArr.length;i++){
            itemBean =new MenuItemBean();
            itemBean.setIvId(picArr[i]);
            itemBean.setPicDes(desArr[i]);
            itemBeanList.add(itemBean);
        }
        initGridView();
    }


    /**
     * Rebuilds the pages from itemBeanList on each call. It resets next and clears gvLists first,
     * so earlier pages are dropped.
     */
    protected void initGridView() {
        next = 0;
        gvLists.clear();
        boolean flag=true;
        List<MenuItemBean> lists;
        while (flag){
            // Full pages are cut while a whole page still ends before the list end; whatever is
            // left becomes one last page. With 30 items, end 21 is below 30, so items 0 to 20 form
            // page one and next becomes 21. Then end 42 is not below 30, left is 12, and items 21
            // to 29 form page two. With exactly 21 items there is one full page, and with none
            // there is one empty page.
            int end = next + pagenum;
            if (itemBeanList.size() != 0 && end < itemBeanList.size()) {
                MyGridView gridView = new MyGridView(mContext);
                gridView.setVerticalScrollBarEnabled(false);
                gridView.setNumColumns(colnum);
                lists = new ArrayList<MenuItemBean>();
                for (int i = next; i < end; i++) {
                    lists.add(itemBeanList.get(i));
                }
                gridView.setAdapter(new GVAdapter(lists));
                next = end;
                gvLists.add(gridView);
            } else {
                // Because next never passes the list size, left stays between 0 and pagenum here,
                // so the last page is always added.
                int left = end - itemBeanList.size();
                if (left <= pagenum) {
                    MyGridView gridView = new MyGridView(mContext);
                    gridView.setNumColumns(colnum);
                    lists = new ArrayList<>();
                    for (int i = next; i < itemBeanList.size(); i++) {
                        lists.add(itemBeanList.get(i));
                    }
                    gridView.setAdapter(new GVAdapter(lists));
                    next = itemBeanList.size()-1;
                    gvLists.add(gridView);
                }
                flag = false;
            }
        }
        // Each call builds a new ViewPager over gvLists and appends it to gdContent.
        vpAdapter=new VPAdapter(gvLists);
        mViewPager=new ViewPager(mContext);
        mViewPager.setAdapter(vpAdapter);

        ViewParent viewParent=mViewPager.getParent();
        if (viewParent!=null && viewParent instanceof ViewGroup){
            ((ViewGroup)viewParent).removeView(mViewPager);
        }

        gdContent.addView(mViewPager);
    }

    /**
     * Adds one dot per page to dotGroup, with 10 px margins on each side, and focuses the first
     * dot to match page 0. It fills imageViews, which onPageSelected needs.
     */
    protected void initDot() {
        imageViews=new ImageView[gvLists.size()];
        for(int i=0;i<gvLists.size();i++){
            dotIv=new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(10,0,10,0);
            dotIv.setLayoutParams(layoutParams);
            imageViews[i]=dotIv;
            if(i==0){
                imageViews[i].setBackgroundResource(R.drawable.point_focused);
            }else{
                imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
            }
            dotGroup.addView(imageViews[i]);
        }

    }


    @OnClick({R.id.ivDeviceList,R.id.tvDes,R.id.ivDeviceicon,R.id.tvAdd})
    public void onClick(View v){
        // Opens a screen according to which header view was tapped. Config.agent selects the agent
        // device list instead of the normal one.
        switch (v.getId()){
            case R.id.ivDeviceList:
                if(Config.agent){
                    startActivityWithAnim(new Intent(mContext, Agent_DeviceListActivity.class));
                }else{
                    startActivityWithAnim(new Intent(mContext, DeviceListActivity.class));
                }

                break;
            case R.id.ivDeviceicon:
            case R.id.tvDes:
                // The device name and icon open the detail list only when a name is shown.
                // initData and onResume set that name from MelviDorApplication.currentName.
                if(tvDes.getText().toString().length()>0){
                    startActivityWithAnim(new Intent(mContext, DetailList.class));
                }
                break;
            case R.id.tvAdd:
                startActivityWithAnim(new Intent(mContext, AddDeviceActivity.class));
                break;
        }
    }





    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the selected page's dot as focused and every other dot as unfocused. initDot must
        // have filled imageViews before this runs.
        for(int i=0;i<imageViews.length;i++){
            imageViews[position].setBackgroundResource(R.drawable.point_focused);
            if(position!=i){
                imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
            }
        }
    }



    /**
     * Looks up the string resource tempId through the context from
     * MelviDorApplication.getContext(), not through mContext.
     */
    public String int2Str(int tempId) {
        Context ctx = MelviDorApplication.getContext();
        return ctx.getResources().getString(tempId);
    }
    /**
     * Subclasses supply the labels, the image resource ids and the banner URLs. Labels and images
     * are matched by index.
     */
    protected abstract String[] initMenuStr();
    protected abstract int[] initMenuPic();
    protected abstract List<String> initBannerUrl();

    /**
     * The transition override comes right after startActivity so that the slide animations apply
     * to this launch.
     */
    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
    }
    @Override
    public void onResume() {
        // The header is set again on every resume, because currentName and currentIcon are static
        // fields that are read fresh each time.
        if(MelviDorApplication.currentName!=null){
            tvDes.setText(MelviDorApplication.currentName);
        }else{
            tvDes.setText("");
            Config.ERROR = true;
        }

        // A currentIcon of 0 to 10 picks drawable m0 to m10. Any other value, including negative
        // ones, shows m11.
        if(MelviDorApplication.currentIcon==0){
            ivDeviceicon.setBackgroundResource(R.drawable.m0);
        }else if(MelviDorApplication.currentIcon==1){
            ivDeviceicon.setBackgroundResource(R.drawable.m1);
        }else if(MelviDorApplication.currentIcon==2){
            ivDeviceicon.setBackgroundResource(R.drawable.m2);
        }else if(MelviDorApplication.currentIcon==3){
            ivDeviceicon.setBackgroundResource(R.drawable.m3);
        }else if(MelviDorApplication.currentIcon==4){
            ivDeviceicon.setBackgroundResource(R.drawable.m4);
        }else if(MelviDorApplication.currentIcon==5){
            ivDeviceicon.setBackgroundResource(R.drawable.m5);
        }else if(MelviDorApplication.currentIcon==6){
            ivDeviceicon.setBackgroundResource(R.drawable.m6);
        }else if(MelviDorApplication.currentIcon==7){
            ivDeviceicon.setBackgroundResource(R.drawable.m7);
        }else if(MelviDorApplication.currentIcon==8){
            ivDeviceicon.setBackgroundResource(R.drawable.m8);
        }else if(MelviDorApplication.currentIcon==9){
            ivDeviceicon.setBackgroundResource(R.drawable.m9);
        }else if(MelviDorApplication.currentIcon==10){
            ivDeviceicon.setBackgroundResource(R.drawable.m10);
        }else{
            ivDeviceicon.setBackgroundResource(R.drawable.m11);
        }

        super.onResume();
    }

    /**
     * Pages are the prebuilt grids. Each grid is added to the container when its page is created
     * and removed when the page is destroyed, and the grid itself is the page key, so
     * isViewFromObject compares identity.
     */
    protected class VPAdapter extends PagerAdapter{
        protected List<MyGridView> GridViewList;
        public VPAdapter(List<MyGridView> lists){
            GridViewList=lists;
        }
        @Override
        public int getCount() {
            return GridViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view==o;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(GridViewList.get(position));
            MyGridView myGridView=GridViewList.get(position);
            // Gives the grid a transparent selector so that tapped cells show no highlight.
            myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            return myGridView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(GridViewList.get(position));
        }

    }

    /**
     * Lists the menu items of one page. getItemId returns 0 for every item.
     */
    public class GVAdapter extends BaseAdapter {

        List<MenuItemBean> menuLists;

        public GVAdapter(List<MenuItemBean> mlists){
            menuLists=mlists;
        }

        @Override
        public int getCount() {

            return menuLists.size();
        }

        @Override
        public Object getItem(int position) {

            return menuLists.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_menu,null);
            ImageView ivMenu = (ImageView) view.findViewById(R.id.menuPic);
            TextView tvMenuDes = (TextView) view.findViewById(R.id.menuDes);

            ivMenu.setImageResource(menuLists.get(position).getIvId());

            tvMenuDes.setText(menuLists.get(position).getPicDes());
            int parentHeight=parent.getHeight();
            int parentWidth=parent.getWidth();
            // Each cell gets a width of the grid width divided by colnum and a quarter of the grid
            // height, so a 900 by 800 px grid gives 300 by 200 px cells. Before the grid has been
            // laid out, both sizes are 0.
            AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(parentWidth/colnum, parentHeight/4);
            view.setLayoutParams(layoutParams);
            return view;
        }
    }
}
