// Stand-in for the Meiqia chat screen: no chat service can be reached here, so it shows the visitor's name, the pre-set first message and a notice that no agent is online.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class MQChatActivity extends Activity {

    public static final String EXTRA_CLIENT = "mq_client_info";
    public static final String EXTRA_TEXT = "mq_pre_send_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        // Only the "name" entry of the client info map is read here, to label the title; the
        // Meiqia SDK instead sends this info to its chat service as the visitor's details.
        Map<?, ?> client = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_CLIENT);
        addText(root, "在线客服" + (client != null && client.get("name") != null ? " - " + client.get("name") : ""), 18, Gravity.CENTER);
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (text != null && text.length() > 0) {
            addText(root, text, 15, Gravity.END).setTextColor(Color.BLACK);
        }
        addText(root, "客服暂时不在线，请稍后再试", 13, Gravity.CENTER).setTextColor(Color.GRAY);
        setContentView(root);
    }

    private TextView addText(LinearLayout root, String text, int sp, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setGravity(gravity);
        view.setPadding(0, root.getPaddingTop() / 2, 0, root.getPaddingTop() / 2);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
