/*
 * Loads the region tree in init, then builds a new bottom dialog in code on each showCityPicker
 * call. init must run first, and setConfig and the listener must be set before showing, because
 * the dialog reads config fields and calls the listener directly. One change listener chains the
 * three wheels: the province index picks the city list, and both indexes pick the district list.
 * On 确定 the current indexes are resolved back through the CityBean tree and passed to onSelected;
 * both cancel paths reach onCancel.
 */
package com.quanetix.citypicker.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanetix.citypicker.Interface.OnCityItemClickListener;
import com.quanetix.citypicker.bean.CityBean;
import com.quanetix.citypicker.citywheel.CityConfig;
import com.quanetix.citypicker.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.quanetix.citypicker.style.citypickerview.widget.wheel.WheelView;
import com.quanetix.citypicker.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Province / city / district picker shown as a bottom dialog: a bar with 取消, the config's title
 * and 确定 over three wheels. The regions come from assets/china_city_data.json.
 */
public class CityPickerView {

    private Context context;
    /**
     * Top level of the parsed tree: each province's children are its cities, and each city's
     * children its districts.
     */
    private List<CityBean> provinces;
    private CityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        // The asset is decoded as UTF-8 and closed by try-with-resources; a missing or unreadable
        // asset is rethrown as an unchecked RuntimeException.
        try (Reader reader = new InputStreamReader(context.getAssets().open("china_city_data.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<CityBean>>() {
            }.getType());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = textView("取消", 0xFF999999);
        TextView confirm = textView("确定", 0xFF3388FF);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space left between the two buttons.
        bar.addView(textView(config.title, 0xFF333333), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        // Wheels are added left to right in this order, and each gets an equal third of the row
        // through its zero width and weight 1.
        final WheelView proWheel = wheel(row, config.provinceCyclic);
        final WheelView cityWheel = wheel(row, config.cityCyclic);
        final WheelView disWheel = wheel(row, config.districtCyclic);
        root.addView(row);

        // A new province refills the cities; a new city (or province) refills the districts.
        OnWheelChangedListener refill = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only a province change replaces the city adapter; setViewAdapter resets the city
                // wheel to index 0, so the district lookup below then reads city 0 of the new
                // province.
                if (wheel == proWheel) {
                    cityWheel.setViewAdapter(adapter(provinces.get(newValue).children));
                }
                // Example: province 2 with city 0 shows provinces[2].children[0].children. A
                // province with no cities makes the get(0) throw.
                disWheel.setViewAdapter(adapter(provinces.get(proWheel.getCurrentItem()).children.get(cityWheel.getCurrentItem()).children));
            }
        };
        proWheel.addChangingListener(refill);
        cityWheel.addChangingListener(refill);
        // Set before the manual refill so that provinces.get(0) in the refill matches the province
        // wheel's index 0.
        proWheel.setViewAdapter(adapter(provinces));
        // setViewAdapter does not notify listeners, so this explicit call is what first fills the
        // city and district wheels for province 0.
        refill.onChanged(proWheel, 0, 0);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss, unlike cancel, does not run the OnCancelListener, so confirming reports
                // only onSelected.
                dialog.dismiss();
                CityBean province = provinces.get(proWheel.getCurrentItem());
                CityBean city = province.children.get(cityWheel.getCurrentItem());
                // The same index chain as the refill, so the callback gets exactly the items the
                // wheels show.
                listener.onSelected(province, city, city.children.get(disWheel.getCurrentItem()));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the OnCancelListener below, so this button also reports through
                // listener.onCancel.
                dialog.cancel();
            }
        });
        // Back and taps outside cancel too.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });
        dialog.setContentView(root);
        dialog.show();
        // Size and gravity are applied to the window after show(), making the dialog span the full
        // width at the bottom of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView textView(String text, int color) {
        TextView view = new TextView(context);
        // 14dp in pixels; for example, density 2.0 gives 28px of padding on every side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    private WheelView wheel(LinearLayout row, boolean cyclic) {
        WheelView wheel = new WheelView(context, null);
        wheel.setVisibleItems(config.visibleItemsCount);
        wheel.setCyclic(cyclic);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private ArrayWheelAdapter<CityBean> adapter(List<CityBean> items) {
        // Copies the list into an array; the adapter shows each CityBean through toString, which
        // returns its label.
        return new ArrayWheelAdapter<>(context, items.toArray(new CityBean[0]));
    }
}
