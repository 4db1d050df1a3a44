/*
 * Shows the result page of a zero-price lottery draw whose id arrives as the int intent extra
 * "cid". onCreate binds the views through ButterKnife, and initView then checks the id and calls
 * getData. getData shows a loading dialog and requests the draw details from
 * ApiManager.toDrawDetails. The callback fills the goods info and draw time, then uses the
 * participation state to choose the banner text, the background, and whether the code row and
 * explanation appear. onFinished calls LoadDialog.checkDialog, the counterpart of the showDialog
 * call made before the request.
 */
package com.sc.qianlian.tumi.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.LuckyDrawBeforeDetailsBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

//0元抽奖详情
public class ZeroPriceSkillDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_tag)
    TextView tvTag;
    /**
     * Named like an image but bound as a RelativeLayout; only its background drawable changes,
     * once for each participation state.
     */
    @Bind(R.id.iv_bg)
    RelativeLayout ivBg;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * Draw id taken from the "cid" extra; -1 means the extra was absent.
     */
    private int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_price_skill_details);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("0元抽奖");
        setBack();

        // -1 is the default when "cid" is missing, so the activity closes with an error toast and
        // returns before any request is sent with a bad id.
        id = getIntent().getIntExtra("cid", -1);
        if (id == -1) {
            finish();
            NToast.show("参数错误，请重试！");
            return;
        }

        getData();
    }

    private void getData() {
        LoadDialog.showDialog(this);
        ApiManager.toDrawDetails(id, new OnRequestSubscribe<BaseBean<LuckyDrawBeforeDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<LuckyDrawBeforeDetailsBean> t) {
                LuckyDrawBeforeDetailsBean bean = t.getData();
                // When the data is null no view is touched, and the layout's defaults stay on
                // screen.
                if (bean != null) {
                    GlideLoad.GlideLoadImgCenterCrop(bean.getShopInfo().getCover(), ivImg);
                    tvName.setText(bean.getShopInfo().getTitle() + "");
                    tvPrice.setText(bean.getShopInfo().getMarketPrice());
                    // The strike-through flag is added to the paint's existing flags, so the
                    // market price is drawn crossed out.
                    tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvTime.setText("开奖时间：" + bean.getLotteryTime());
                    //参与抽奖  0未参与 1中奖 其他未中奖
                    if (bean.getParticipateInState() == 0) {
                        tvTag.setText("您未参与本期抽奖");
                        ivIcon.setVisibility(View.GONE);
                        ivBg.setBackgroundResource(R.mipmap.icon_weicanyu);

                    } else if (bean.getParticipateInState() == 1) {
                        // State 1 is the only branch that shows ivIcon and fills tvText with the
                        // explanation; the code row is shown both here and in the fallback branch.
                        tvTag.setText("恭喜您已中奖");
                        ivIcon.setVisibility(View.VISIBLE);
                        ivBg.setBackgroundResource(R.mipmap.icon_yizhongjiang);
                        llCode.setVisibility(View.VISIBLE);
                        // Both non-zero states read getWinnCode() without a null check, so the
                        // response must carry it whenever the state is not 0.
                        GlideLoad.GlideLoadCircle(bean.getWinnCode().getCodeHead(), ivHead);
                        tvCode.setText(bean.getWinnCode().getCodeSn() + "");
                        tvText.setVisibility(View.VISIBLE);
                        tvText.setText(bean.getExplain() + "");
                    } else {
                        // Any state other than 0 or 1, for example 2, lands here: the code row is
                        // shown as for a win, but tvText's visibility and text stay as they were.
                        tvTag.setText("很遗憾，您未中奖");
                        ivIcon.setVisibility(View.GONE);
                        ivBg.setBackgroundResource(R.mipmap.icon_weizhongjiang);
                        llCode.setVisibility(View.VISIBLE);
                        GlideLoad.GlideLoadCircle(bean.getWinnCode().getCodeHead(), ivHead);
                        tvCode.setText(bean.getWinnCode().getCodeSn() + "");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors go to NToast.parsingException, and the views keep whatever they showed
                // before.
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
