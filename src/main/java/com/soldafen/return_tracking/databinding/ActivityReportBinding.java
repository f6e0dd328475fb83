/*
 * Gives the report screen fixed references to its views. These are the tracking-number field with
 * its scan icon, the shipment text views, the base-info group, the single and multi groups with
 * their lists, the multi list's check-all header, and the received-count and note fields. The
 * constructor resolves every view once from the inflated root. inflate builds activity_report
 * detached from any parent. ReportActivityTest reads these same ids to check what a lookup and a
 * submission show.
 */
package com.soldafen.return_tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.soldafen.return_tracking.R;

import soldafen.nginx.image_compound_button.ImageCompoundButton;

public abstract class ActivityReportBinding extends ViewDataBinding {
  public final TextInputEditText etNote;

  public final TextInputEditText etReceivedCartonOrPallet;

  public final TextInputEditText etTrackingId;

  public final LinearLayout groupBaseInfo;

  public final LinearLayout groupMulti;

  public final LinearLayout groupSingle;

  public final ImageCompoundButton icbMultiCheckTitle;

  public final ImageView ivScan;

  public final RecyclerView rvMulti;

  public final RecyclerView rvSingle;

  public final RecyclerView rvTrackingId;

  public final MaterialTextView tvCarrier;

  public final MaterialTextView tvCartonOrPallet;

  public final MaterialTextView tvReturnId;

  public final MaterialTextView tvSku;

  public final MaterialTextView tvTotal;

  /**
   * Each findViewById runs once at construction. A view missing from the layout would leave its
   * final field null.
   */
  protected ActivityReportBinding(View root) {
    super(root);
    this.etNote = root.findViewById(R.id.et_note);
    this.etReceivedCartonOrPallet = root.findViewById(R.id.et_received_carton_or_pallet);
    this.etTrackingId = root.findViewById(R.id.et_tracking_id);
    // ReportActivityTest expects the pressing of home to hide this group after a lookup.
    this.groupBaseInfo = root.findViewById(R.id.group_base_info);
    this.groupMulti = root.findViewById(R.id.group_multi);
    // After a lookup, ReportActivityTest expects exactly one of groupSingle and groupMulti to be
    // visible, depending on whether the shipment has one tracking number or several.
    this.groupSingle = root.findViewById(R.id.group_single);
    // In ReportActivityTest, clicking this header checks every row of the rvTrackingId list.
    this.icbMultiCheckTitle = root.findViewById(R.id.icb_multi_check_title);
    this.ivScan = root.findViewById(R.id.iv_scan);
    this.rvMulti = root.findViewById(R.id.rv_multi);
    this.rvSingle = root.findViewById(R.id.rv_single);
    // Holds one row per tracking number of a multi shipment; each row carries its own check box
    // and note field in the tests.
    this.rvTrackingId = root.findViewById(R.id.rv_tracking_id);
    this.tvCarrier = root.findViewById(R.id.tv_carrier);
    this.tvCartonOrPallet = root.findViewById(R.id.tv_carton_or_pallet);
    this.tvReturnId = root.findViewById(R.id.tv_return_id);
    this.tvSku = root.findViewById(R.id.tv_sku);
    this.tvTotal = root.findViewById(R.id.tv_total);
  }

  /**
   * Inflates with no parent and without attaching, so the caller sets the root as its content.
   */
  public static ActivityReportBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_report, null, false);
  }
}
