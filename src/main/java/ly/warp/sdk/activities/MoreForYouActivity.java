/*
 * Lists the more_for_you campaign group held by WarplyManagerHelper in a vertical list. A tapped
 * campaign posts a "firebase" event on the event bus and then opens the campaign URL in
 * WarpViewActivity. An info popup is shown while a stored flag is true, and closing it saves false
 * so it stays hidden on later visits. The title comes from the launching intent's "title" extra.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.LoyaltySDKFirebaseEventModel;
import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.managers.WarplyEventBusManager;
import ly.warp.sdk.views.adapters.ProfileCampaignAdapter;

import org.greenrobot.eventbus.EventBus;

public class MoreForYouActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvPopupClose;
    private LinearLayout mLlMorePopup;
    private RecyclerView mRecyclerMore;
    private ProfileCampaignAdapter mAdapterMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_for_you);

        mIvBack = this.findViewById(R.id.iv_list_close);
        mTvTitle = this.findViewById(R.id.textView3);
        mIvPopupClose = this.findViewById(R.id.iv_popup_more_close);
        mLlMorePopup = this.findViewById(R.id.ll_more_popup);
        mRecyclerMore = this.findViewById(R.id.rv_more);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen; the popup close hides the popup and persists the flag
        // as false.
        if (v.getId() == R.id.iv_list_close) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_popup_more_close) {
            mLlMorePopup.setVisibility(View.GONE);

            WarpUtils.setMorePopup(this, false);
        }
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mIvPopupClose.setOnClickListener(this);

        // This is the only place the popup is made visible; when the flag is false it keeps its
        // layout visibility.
        if (WarpUtils.getMorePopup(MoreForYouActivity.this)) {
            mLlMorePopup.setVisibility(View.VISIBLE);
        }

        // A missing group and an empty group both hide the recycler, so only a non-empty group
        // gets an adapter.
        if (WarplyManagerHelper.getUniqueCampaignList().get("more_for_you") != null) {
            if (WarplyManagerHelper.getUniqueCampaignList().get("more_for_you").size() > 0) {
                mRecyclerMore.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                mAdapterMore = new ProfileCampaignAdapter(this, WarplyManagerHelper.getUniqueCampaignList().get("more_for_you"), true);
                mRecyclerMore.setAdapter(mAdapterMore);

                // Each click emits the tapped Campaign, whose URL is built by WarplyManagerHelper.
                mAdapterMore.getPositionClicks()
                        .doOnNext(gift -> {
                            EventBus.getDefault().post(new WarplyEventBusManager().postWarplyEventBus("firebase", new LoyaltySDKFirebaseEventModel()));

                            startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(gift)));
                        })
                        .doOnError(error -> {
                        })
                        .subscribe();
            } else {
                mRecyclerMore.setVisibility(View.GONE);
            }
        } else {
            mRecyclerMore.setVisibility(View.GONE);
        }
    }
}
