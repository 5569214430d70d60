package com.fenlano.bumblebee.ring.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.qukan.dialog.BaseDialog;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.ring.ring.RingSetManager;

/**
 * Popup asking the viewer to set the video as the call ring: shows the config's text and sets the
 * ring on confirm.
 */
public class RingSetPopup extends BaseDialog {

    private final TextView contentView;
    private String reportModule;
    private String url;
    private String title;
    private String ringId;

    public RingSetPopup(Context context) {
        super(context, 0);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = new TextView(context);
        TextView confirm = new TextView(context);
        confirm.setText("设为来电视频");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsReporter.reportClick(reportModule, "ring_pop_confirm",
                        JsonBuilder.create().put("ring_id", ringId).getParams());
                RingSetManager.getInstance().setRing(url, title, ringId);
                dismiss();
            }
        });
        root.addView(contentView);
        root.addView(confirm);
        setContentView(root);
    }

    /**
     * Names the page the popup's clicks are reported for.
     */
    public void setReportModule(String reportModule) {
        this.reportModule = reportModule;
    }

    /**
     * Sets the text shown and the ring set on confirm.
     */
    public void setRingParams(String content, String url, String title, String ringId) {
        contentView.setText(content);
        this.url = url;
        this.title = title;
        this.ringId = ringId;
    }
}
