/*
 * Paged list of income detail entries, requested ten at a time through IncomeDetaiPresenter. Page
 * 1 is requested on creation, pull-to-refresh starts again at page 1, and load-more asks for the
 * next page until the total page count is passed. Results come back through the IncomeDetailView
 * callbacks, which advance mCurPage and take the page total from each response. Page 1 replaces
 * the list and later pages are appended to it; the adapter is built on the first success and only
 * notified after that.
 */
package com.bravevik.vlifeedilivery.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.Presenter.IncomeDetaiPresenter;
import com.bravevik.vlifeedilivery.PresenterView.IncomeDetailView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.adapter.IncomeDeatilAdapter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.IncomeDetailBean;
import com.bravevik.vlifeedilivery.listview.XListView;
import com.bravevik.vlifeedilivery.request.IncomeDetailResp;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements
        XListView.IXListViewListener,IncomeDetailView {
    private XListView list_income_detail;
    private ImageView img_back;
    private TextView txt_title;
    private IncomeDeatilAdapter incomeDetailAdapter;
    private List<IncomeDetailBean> incomeDetailList;
    /**
     * Next page to request; it starts at 1 and advances only on success, so after a failed request
     * the next load-more asks for the same page again.
     */
    private int mCurPage = 1;
    private IncomeDetaiPresenter incomeDetaiPresenter;

    /**
     * Total page count taken from the last response; it is 0 until the first success, so a
     * load-more before then fails the check 0 >= 1 and shows the "no more" toast.
     */
    private int mAllPage;
    private int mAllCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);
        initialView();
        inflateView();
        loadData(mCurPage);


    }

    /**
     * @Title: inflateView
     * @Description: 填充bar样式
     */
    private void inflateView() {
        txt_title.setText("明细");
    }

    /**
     * @Title: initialView
     * @Description: 初始化view
     */
    private void initialView() {

        list_income_detail = (XListView) findViewById(R.id.list_income_detail);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_title = (TextView) findViewById(R.id.txt_title);

        list_income_detail.setScroll(false);
        list_income_detail.setPullLoadEnable(true);
        list_income_detail.setXListViewListener(this);

        img_back.setOnClickListener(this);
        // The presenter has to exist before onCreate calls loadData, which is why it is built here
        // rather than later.
        incomeDetaiPresenter = new IncomeDetaiPresenter(this);

    }

    // Requests one page of income details, 10 items per page
    public void loadData(int page) {
        if (incomeDetailList == null) {
            incomeDetailList = new ArrayList<IncomeDetailBean>();
        }
        incomeDetaiPresenter.loadData(page,10);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes loadDataSuccess clear the old entries instead of appending to them.
        mCurPage = 1;
        loadData(mCurPage);
    }

    @Override
    public void onLoadMore() {
        // mCurPage already points to the next page, since success increments it; with mAllPage 3,
        // load more runs while mCurPage is 2 or 3, so the last page loads too.
        if (mAllPage >= mCurPage) {
            loadData(mCurPage);
        } else {
            ToastUtil.show(this, "没有更多数据！");
            // No request is sent on this branch, so no callback will stop the footer, and it has
            // to be stopped here.
            list_income_detail.stopLoadMore();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void loadDataSuccess(IncomeDetailResp incomeDetailResp) {

        removeView();

        // Both indicators are stopped because a success can follow either a refresh or a
        // load-more.
        list_income_detail.stopLoadMore();
        list_income_detail.stopRefresh();
        if (mCurPage == 1) {
            incomeDetailList.clear();
        }
        // Incrementing before the next load-more means, for example, that after page 1 arrives
        // mCurPage becomes 2, which is the page load-more asks for next.
        mCurPage++;
        // The value is treated as the total page count because onLoadMore compares it with
        // mCurPage.
        mAllPage = incomeDetailResp.getAllCur();


        incomeDetailList.addAll(incomeDetailResp.getAmountList());
        // 给Adapter绑定数据
        if (incomeDetailAdapter == null){
            incomeDetailAdapter = new IncomeDeatilAdapter(this, incomeDetailList);
            list_income_detail.setAdapter(incomeDetailAdapter);
        }else{
            incomeDetailAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        // The indicators are stopped and showView is called only for this response code; for every
        // code the error text is still toasted below.
        if (errorMsgBean.getRespCode() == 10015){
            list_income_detail.stopLoadMore();
            list_income_detail.stopRefresh();
            showView();
        }
        ToastUtil.show(errorMsgBean.getErrorMsg());
    }

    @Override
    public void showIncomeDetailProgress() {
        loadDialog.show();
    }

    @Override
    public void hideIncomeDetailProgress() {
        loadDialog.cancel();
    }
}
