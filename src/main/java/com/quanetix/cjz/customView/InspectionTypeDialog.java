/*
 * Shows a dialog with three wheels for choosing a car type, an oil type and a drive type, and
 * reports the three current choices to a listener on confirm. init inflates the layout and wires
 * the wheels and both buttons. setInspectionData then copies each list into an array, preselects
 * element 0 of each and builds the wheel adapters. onChanged keeps each selected item in step with
 * its wheel's index, and onClick dismisses the dialog and, on confirm, calls the listener.
 * setInspectionData must run before confirm, since the listener and selections stay null until
 * then.
 */
package com.quanetix.cjz.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.quanetix.citypicker.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.quanetix.citypicker.style.citypickerview.widget.wheel.WheelView;
import com.quanetix.citypicker.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.quanetix.cjz.R;
import com.quanetix.cjz.vendor.bean.AllInspectionTypesBean;

public class InspectionTypeDialog extends Dialog implements OnWheelChangedListener, View.OnClickListener {

    /**
     * Empty until setInspectionData fills each with a new array sized to its list.
     */
    private AllInspectionTypesBean.TypeItem[] carType = new AllInspectionTypesBean.TypeItem[]{};
    private AllInspectionTypesBean.TypeItem[] oilType = new AllInspectionTypesBean.TypeItem[]{};
    private AllInspectionTypesBean.TypeItem[] driveType = new AllInspectionTypesBean.TypeItem[]{};

    /**
     * The items each wheel currently shows as chosen: set to index 0 by setInspectionData and
     * updated by onChanged.
     */
    private AllInspectionTypesBean.TypeItem selectedCar, selectedOil, selectedDrive;

    /**
     * Bound in init to layout wheels WheelV_0, WheelV_1 and WheelV_2, which map to car, oil and
     * drive in that order.
     */
    private WheelView mWheel_bussiness, mWheel_oil, mWheel_drive;
    private AllInspectionTypesBean typeData;

    private Context mCtx;

    public InspectionTypeDialog(@NonNull Context context) {
        super(context);
        // Every constructor ends in init, so the same view setup runs whichever constructor is
        // used.
        init(context);
    }

    public InspectionTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected InspectionTypeDialog(@NonNull Context context, boolean cancelable,@Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }


    private void init(Context context) {
        this.mCtx = context;
        View mView = LayoutInflater.from(mCtx).inflate(R.layout.view_inspection_type_select, null);
        setContentView(mView);
        mWheel_bussiness = (WheelView) mView.findViewById(R.id.WheelV_0);
        mWheel_oil = (WheelView) mView.findViewById(R.id.WheelV_1);
        mWheel_drive = (WheelView) mView.findViewById(R.id.WheelV_2);

        // One listener serves all three wheels, and onChanged tells them apart by reference.
        mWheel_bussiness.addChangingListener(this);
        mWheel_oil.addChangingListener(this);
        mWheel_drive.addChangingListener(this);

        findViewById(R.id.TextV_cancle).setOnClickListener(this);
        findViewById(R.id.TextV_confirm).setOnClickListener(this);
    }

    /**
     * Package-private and null until setInspectionData stores it.
     */
    OnConfirmListener confirmListener;

    public void setInspectionData(AllInspectionTypesBean typeData, OnConfirmListener confirmListener) {
        this.typeData = typeData;
        this.confirmListener = confirmListener;
        // toArray with a zero-length array returns a new array sized to the list, so each array
        // matches its list's length.
        carType = this.typeData.getCarType().toArray(new AllInspectionTypesBean.TypeItem[0]);
        oilType = this.typeData.getOilType().toArray(new AllInspectionTypesBean.TypeItem[0]);
        driveType = this.typeData.getDriveType().toArray(new AllInspectionTypesBean.TypeItem[0]);


        // Each list needs at least one item, because an empty list gives a zero-length array and
        // index 0 then throws ArrayIndexOutOfBoundsException.
        selectedCar = carType[0];
        selectedOil = oilType[0];
        selectedDrive = driveType[0];

        // The adapters wrap the same arrays that onChanged indexes into, so wheel positions and
        // array indexes line up.
        this.mWheel_bussiness.setViewAdapter(new ArrayWheelAdapter<>(this.mCtx, carType));
        this.mWheel_oil.setViewAdapter(new ArrayWheelAdapter<>(this.mCtx, oilType));
        this.mWheel_drive.setViewAdapter(new ArrayWheelAdapter<>(this.mCtx, driveType));

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheels are compared by reference, and any wheel other than the first two is treated
        // as the drive wheel.
        if (wheel == mWheel_bussiness) {
            // newValue is the wheel's new position, so moving the first wheel to position 2
            // selects carType[2].
            selectedCar = carType[newValue];
        } else if (wheel == mWheel_oil) {
            selectedOil = oilType[newValue];
        } else {
            selectedDrive = driveType[newValue];
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.TextV_cancle:
                this.dismiss();
                break;
            case R.id.TextV_confirm:
                // The dialog is dismissed before the listener runs.
                this.dismiss();
                confirmListener.onConfirm(selectedCar, selectedOil, selectedDrive);
                break;
        }
    }

    /**
     * Receives the three selected items in car, oil, drive order.
     */
    public interface OnConfirmListener {
        void onConfirm(AllInspectionTypesBean.TypeItem carType, AllInspectionTypesBean.TypeItem oilType, AllInspectionTypesBean.TypeItem driveType);
    }
}
