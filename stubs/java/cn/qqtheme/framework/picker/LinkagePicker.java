/*
 * Stand-in for the AndroidPicker library (not served): a dialog with two or three linked columns from
 * its DataProvider; its confirm button hands the picked texts to onPicked.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class LinkagePicker {
    private final Activity activity;
    private final DataProvider provider;
    private boolean cycleDisable;
    private String firstLabel = "";
    private String secondLabel = "";
    private int firstIndex;
    private int secondIndex;
    private OnStringPickListener listener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setLabel(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        final List<String> first = provider.provideFirstData();
        final NumberPicker firstColumn = column(row, first, firstIndex, firstLabel);
        // Only the first column gets a change listener, so turning the second column leaves the
        // third column's list as it was; the library's linkage picker reloads the third column
        // from provideThirdData when the second one moves.
        final NumberPicker secondColumn = column(row, provider.provideSecondData(firstColumn.getValue()), secondIndex, secondLabel);
        final NumberPicker thirdColumn = provider.isOnlyTwo() ? null
                : column(row, provider.provideThirdData(firstColumn.getValue(), secondColumn.getValue()), 0, "");
        firstColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(secondColumn, provider.provideSecondData(newVal), 0);
                if (thirdColumn != null) {
                    fill(thirdColumn, provider.provideThirdData(newVal, 0), 0);
                }
            }
        });
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPicked(text(firstColumn), text(secondColumn),
                                    thirdColumn == null ? null : text(thirdColumn));
                        }
                    }
                })
                .show();
    }

    private NumberPicker column(LinearLayout row, List<String> data, int index, String label) {
        NumberPicker picker = new NumberPicker(activity);
        fill(picker, data, index);
        row.addView(picker);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        row.addView(labelView);
        return picker;
    }

    private void fill(NumberPicker picker, List<String> data, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, data.size() - 1));
        picker.setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
        picker.setValue(Math.min(index, Math.max(0, data.size() - 1)));
        picker.setWrapSelectorWheel(!cycleDisable);
    }

    private static String text(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        return values[picker.getValue()];
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
