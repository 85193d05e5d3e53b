/*
 * Builds pickers from the bigkoo pickerview library and wraps each one in a FullScreenDialog.
 * There are three kinds: a linked two-column picker for LabelBean parents and their children, a
 * single-column picker for LabelBean or String lists, and a date picker. Each show method creates
 * the picker view and hands it to FullScreenDialog.Builder as the custom view, together with the
 * caller's init callback. It then registers a dismiss listener on the picker that dismisses the
 * wrapping dialog. Confirm callbacks pass the choice to the caller's listener and log a TrackUtils
 * event tagged with trackProperty; the single-argument callback logs a null value. Nothing here
 * shows the dialog: callers receive it unshown and show it themselves.
 */
package com.lanvano.credmex.widght;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionPickerViewCallback;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.utils.TrackUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickViewHelper {

    /**
     * The dismiss listener is attached after build(), so the picker and the dialog refer to each
     * other. Dismissing the picker therefore dismisses the dialog, which is why
     * pickerViewDialogBuilder is never reassigned and can be captured by the anonymous class.
     */
    public static <T extends LabelBean>
    FullScreenDialog showDoubleRowPicker(
            final Activity activity,
            final ArrayList<T> doubleList,
            final String trackProperty,
            final DoubleRowSelectionCallBack listener,
            final FullScreenDialog.IFullScreenDialogInitCallBack<OptionsPickerView> pickerViewInitCallBack) {
        final OptionsPickerView doubleRowPicker
                = createDoubleRowPicker(activity, doubleList, trackProperty, listener);
        FullScreenDialog pickerViewDialogBuilder =
                new FullScreenDialog.Builder(activity)
                        .setData(doubleRowPicker.i())
                        .setCustomView(doubleRowPicker)
                        .setInitCallback(pickerViewInitCallBack)
                        .build();
        doubleRowPicker.a(new OnDismissListener() {
            @Override
            public void a(Object o) {
                pickerViewDialogBuilder.dismiss();
            }
        });
        return pickerViewDialogBuilder;
    }

    /**
     * Builds the second column by taking each parent's getSonList() in order, so entry i lists the
     * children of doubleList.get(i). For example, three parents holding 2, 0 and 4 children give
     * lists of sizes 2, 0 and 4. A null son list is added unchanged.
     */
    private static <T extends LabelBean> OptionsPickerView createDoubleRowPicker(
            Context activity, final ArrayList<T> doubleList, final String trackProperty,
            final DoubleRowSelectionCallBack listener) {
        final OptionsPickerView doubleRowPick = new OptionsPickerView(activity);
        ArrayList<ArrayList<LabelBean>> options2Items = new ArrayList<>();
        for (LabelBean labelBean : doubleList) {
            ArrayList<LabelBean> labelBeans = labelBean.getSonList();
            options2Items.add(labelBeans);
        }
        doubleRowPick.a(doubleList, options2Items, true);
        doubleRowPick.a(false);

        doubleRowPick.a(new OptionPickerViewCallback() {
            @Override
            public void a(View v, int options1, int option2, int options3) {
                // options1 selects the parent and option2 indexes that parent's children. For
                // options1 = 1 and option2 = 3 the result is
                // doubleList.get(1).getSonList().get(3); options3 is not used.
                LabelBean labelBean1 = doubleList.get(options1);
                LabelBean labelBean2 = labelBean1.getSonList().get(option2);
                // The listener receives doubleRowPick.i() as its view rather than v, and tracking
                // happens only after the listener returns.
                listener.onSelectionCallBack(doubleRowPick.i(), labelBean1, labelBean2);
                TrackUtils.trackBottomSelectDialogConfirm(v, trackProperty, TrackUtils.labelValuesToJson(labelBean1, labelBean2));
            }

            @Override
            public void a(View v) {
                TrackUtils.trackBottomSelectDialogConfirm(v, trackProperty, null);
            }
        });
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.fontsize46);
        doubleRowPick.a(textSize);
        return doubleRowPick;
    }

    public interface DoubleRowSelectionCallBack {
        void onSelectionCallBack(View view, LabelBean firstChoice, LabelBean secondChoice);
    }

    /**
     * Returns null for a null or empty list, and for a list whose first element is neither a
     * LabelBean nor a String. Only element 0 is checked, so a mixed list is treated according to
     * its first item.
     */
    public static <T>
    FullScreenDialog showSingleRowPicker(
            final Activity activity,
            final String title,
            final boolean showArrow,
            final List<T> data,
            final String trackProperty,
            final SingleRowSelectionCallBack<T> listener,
            final FullScreenDialog.IFullScreenDialogInitCallBack<OptionsPickerView<T>> pickerViewInitCallBack) {
        if (data == null || data.isEmpty()) return null;
        // Raw casts bridge the unbounded T to createSingleRowPicker's T extends LabelBean bound;
        // the caller's listener and init callback are used as they are.
        if (data.get(0) instanceof LabelBean) {
            @SuppressWarnings("unchecked")
            final OptionsPickerView<T> singleRowPicker =
                    createSingleRowPicker(activity, title, showArrow, (List) data, trackProperty,
                            (SingleRowSelectionCallBack) listener);
            final FullScreenDialog pickerViewDialogBuilder =
                    new FullScreenDialog.Builder(activity)
                            .setData(singleRowPicker.i())
                            .setCustomView(singleRowPicker)
                            .setInitCallback(pickerViewInitCallBack)
                            .build();
            singleRowPicker.a(new OnDismissListener() {
                @Override
                public void a(Object o) {
                    pickerViewDialogBuilder.dismiss();
                }
            });
            return pickerViewDialogBuilder;
        } else if (data.get(0) instanceof String) {
            // Each String item is wrapped in an anonymous LabelBean whose picker text is
            // item.toString(). The selection is turned back into T by casting getPickerViewText().
            // For data ["A", "B"], choosing row 1 hands "B" to the caller's listener.
            final List<LabelBean> labelList = new ArrayList<>();
            for (final T item : data) {
                labelList.add(new LabelBean() {
                    @Override
                    public String getPickerViewText() {
                        return item.toString();
                    }
                });
            }
            final SingleRowSelectionCallBack<LabelBean> newListener =
                    (view, result) -> listener.onSelectCallBack(view, (T) result.getPickerViewText());
            // The caller's init callback is typed for OptionsPickerView<T>. It is reused for the
            // LabelBean-typed picker through a raw cast, and a null callback stays null.
            final FullScreenDialog.IFullScreenDialogInitCallBack<OptionsPickerView<LabelBean>> newCallBack =
                    pickerViewInitCallBack != null
                            ? (activity1, dialog, contentView, pickerView) -> ((FullScreenDialog.IFullScreenDialogInitCallBack) pickerViewInitCallBack).initDialog(activity1, dialog, contentView, pickerView)
                            : null;
            final OptionsPickerView<LabelBean> singleRowPicker =
                    createSingleRowPicker(activity, title, showArrow, labelList, trackProperty, newListener);
            final FullScreenDialog pickerViewDialogBuilder =
                    new FullScreenDialog.Builder(activity)
                            .setData(singleRowPicker.i())
                            .setCustomView(singleRowPicker)
                            .setInitCallback(newCallBack)
                            .build();
            singleRowPicker.a(new OnDismissListener() {
                @Override
                public void a(Object o) {
                    pickerViewDialogBuilder.dismiss();
                }
            });
            return pickerViewDialogBuilder;

        }
        return null;
    }

    private static <T extends LabelBean> OptionsPickerView<T> createSingleRowPicker(
            Context activity,
            String title,
            boolean showArrow,
            final List<T> data,
            final String trackProperty,
            final SingleRowSelectionCallBack<T> listener) {
        final OptionsPickerView<T> singleRowPicker = new OptionsPickerView<>(activity);
        singleRowPicker.a(data);
        // The title is passed on only when it is non-empty; showArrow is always passed through.
        if (!TextUtils.isEmpty(title)) {
            singleRowPicker.a(title);
        }
        singleRowPicker.a(showArrow);
        singleRowPicker.a(new OptionPickerViewCallback() {
            @Override
            public void a(View v, int options1, int option2, int options3) {
                T labelBean = data.get(options1);
                // Here tracking comes before the listener call, the reverse of the order in the
                // double-row picker.
                TrackUtils.trackBottomSelectDialogConfirm(v, trackProperty, TrackUtils.labelValuesToJson(labelBean));
                listener.onSelectCallBack(singleRowPicker.i(), labelBean);
            }

            @Override
            public void a(View v) {
                TrackUtils.trackBottomSelectDialogConfirm(v, trackProperty, null);
            }
        });
        return singleRowPicker;
    }

    /**
     * T matches the element type the caller gave showSingleRowPicker, including String for string
     * lists.
     */
    public interface SingleRowSelectionCallBack<T> {
        void onSelectCallBack(View view, T result);
    }

    public static FullScreenDialog showTimePicker(Activity activity, String trackProperty, TimeSelectionCallBack listener, final FullScreenDialog.IFullScreenDialogInitCallBack<TimePickerView> timePickerViewInitCallBack) {
        final TimePickerView timePickerView = new TimePickerView(activity, TimePickerView.Type.DAY_MONTH_IN_SHORT_YEAR);
        timePickerView.a(new Date());
        timePickerView.b(true);
        timePickerView.a(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void a(View v, Date date) {
                // The listener sees the date first; the selection is then tracked as
                // TrackUtils.dateToJson(date).
                listener.onTimeSelect(v, date);
                TrackUtils.trackBottomSelectDialogConfirm(v, trackProperty, TrackUtils.dateToJson(date));
            }

            @Override
            public void a(View v) {
                TrackUtils.trackBottomSelectDialogConfirm(v, trackProperty, null);
            }
        });

        final FullScreenDialog timePickerViewDialogBuilder =
                new FullScreenDialog.Builder(activity)
                        .setCustomView(timePickerView)
                        .setInitCallback(timePickerViewInitCallBack)
                        .setData(timePickerView.i())
                        .build();
        timePickerView.a(new OnDismissListener() {
            @Override
            public void a(Object o) {
                timePickerViewDialogBuilder.dismiss();
            }
        });
        // Unlike the option pickers, the date picker relies on an OnShowListener that calls
        // showPicker when the dialog appears. A caller that later calls setOnShowListener on the
        // returned dialog replaces it and drops this step.
        timePickerViewDialogBuilder.setOnShowListener(dialog -> PickViewHelper.showPicker(timePickerView, dialog));
        return timePickerViewDialogBuilder;
    }

    private static void showPicker(TimePickerView timePickerView, DialogInterface dialog) {
        timePickerView.f();
    }

    public interface TimeSelectionCallBack {
        void onTimeSelect(View view, Date date);
    }

    /**
     * Adds no members to IPickerViewData.
     */
    public interface MultilayerPickViewData<T extends IPickerViewData> extends IPickerViewData {

    }
}
