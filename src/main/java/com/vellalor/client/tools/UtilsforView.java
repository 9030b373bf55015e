/*
 * Builds small Android views that show a label and a value as colored HTML text, plus a phone row
 * that asks for confirmation before opening the dialer. One shared instance lives in a static
 * field. getInstance replaces its Context on every later call, so views are inflated with
 * whichever Context was passed last. The shorter overloads supply default colors and delegate to
 * the full versions.
 */
package com.vellalor.client.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalor.client.R;
import com.vellalor.client.activity.HistoryOrdDetActivity;

public class UtilsforView {
	private static UtilsforView utilsforView = null;
	private Context context = null;

	public UtilsforView(Context context) {
		this.context = context;
	}

	/**
	 * The first call creates the instance; each later call keeps it and swaps in the new context.
	 */
	public static UtilsforView getInstance(Context context) {
		if (utilsforView == null) {
			utilsforView = new UtilsforView(context);
		} else {
			utilsforView.context = context;
		}
		return utilsforView;
	}

	/**
	 * 以html标签显示提示与内容，使用默认颜色
	 */
	public View upitemtvforhtml_onetv(String tip, String content) {
		return upitemtvforhtml_onetv(tip, content, "#b2b2b2", "#4a4a4a");
	}

	public View upitemtvforhtml_twotv(String tip1, String content1, String tip2,
			String content2) {
		return upitemtvforhtml_twotv(tip1, content1, tip2, content2, "#b2b2b2",
				"#4a4a4a");
	}

	public View upitemtvforhtml_onetv(String tip, String content,
			String tipcolor, String contentcolor) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_view_onetv, null);
		TextView tvcontent = (TextView) view
				.findViewById(R.id.item_view_onetv);
		// tip and content go into the markup as given, so HTML inside them is interpreted by
		// Html.fromHtml. With tip "Fare" and content "12", the text is "Fare" in tipcolor, a
		// non-breaking space, then "12" in contentcolor.
		tvcontent.setText((Html.fromHtml("<font color='" + tipcolor + "'>"
				+ tip + "</font>&nbsp;" + "<font color='" + contentcolor + "'>"
				+ content + "</font>")));
		return view;
	}

	public View upitemtvforhtml_twotv(String tip1, String content1,
			String tip2, String content2, String tipcolor, String contentcolor) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_view_twotv, null);
		TextView tvtip = (TextView) view.findViewById(R.id.item_view_tvtip);
		TextView tvcontent = (TextView) view
				.findViewById(R.id.item_view_tvcontent);
		tvtip.setText((Html.fromHtml("<font color='" + tipcolor + "'>" + tip1
				+ "</font>&nbsp;" + "<font color='" + contentcolor + "'>"
				+ content1 + "</font>")));
		// The second TextView gets tip2 and content2 with the same color pair as the first.
		tvcontent.setText((Html.fromHtml("<font color='" + tipcolor + "'>"
				+ tip2 + "</font>&nbsp;" + "<font color='" + contentcolor + "'>"
				+ content2 + "</font>")));
		return view;
	}

	public View upitemtvforhtml_onetv3(String tip, String content) {
		// Inflates the two-TextView layout through upitemtvforhtml_twotv3, with tip on the left
		// and content on the right.
		return upitemtvforhtml_twotv3("#b2b2b2", tip, "#4a4a4a", content);
	}

	public View upitemtvforhtml_twotv3(String left_colr, String tv_left,
			String right_color, String tv_right) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_view_twotv, null);
		TextView tvtip = (TextView) view.findViewById(R.id.item_view_tvtip);
		TextView tvcontent = (TextView) view
				.findViewById(R.id.item_view_tvcontent);
		// Each side gets one color and a trailing non-breaking space, unlike the tip-plus-content
		// markup above.
		tvtip.setText((Html.fromHtml("<font color='" + left_colr + "'>"
				+ tv_left + "</font>&nbsp;")));
		tvcontent.setText((Html.fromHtml("<font color='" + right_color + "'>"
				+ tv_right + "</font>&nbsp;")));
		return view;
	}

	/**
	 * 显示电话号码，点击图标后确认拨打
	 */
	public View up_phone(final String phone, final HistoryOrdDetActivity activity) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_view_phone, null);
		TextView tvtip = (TextView) view.findViewById(R.id.item_view_onetv);
		ImageView ddxq_phone = (ImageView) view.findViewById(R.id.ddxq_phone);
		tvtip.setText(phone);
		ddxq_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty phone the row still shows, but a tap does nothing. A null phone
				// would throw here, because equals is called on it.
				if (!phone.equals("")) {
					activity.dialogdefault("温馨提示", "是否拨打：" + phone, "确定",
							"取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// ACTION_DIAL opens the dialer with the number filled in
									// rather than placing the call.
									Intent intent = new Intent(
											Intent.ACTION_DIAL);
									Uri data = Uri.parse("tel:" + phone);
									intent.setData(data);
									activity.startActivity(intent);
								}
							}, null);
				}
			}
		});
		return view;
	}

}
