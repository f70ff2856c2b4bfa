/*
 * Edits a vendor's business record: it loads a VendorBussinessDetailBean and a table of
 * inspection-type choices through VendorBussinessPresenter, shows them in the form, and sends the
 * edited bean back. The flow is onCreate, then initView to wire listeners, then getData to start
 * both requests. getDataSuccessView replaces mDetailBean and calls showDetailData, and
 * getInspectionTypeSuccessView stores allInspectionTypes. Radio, checkbox and city listeners write
 * into mDetailBean at once, while text fields reach the bean only when checkInput runs on save. A
 * photo is picked via CropImage, converted to base64 and uploaded by UpLoadPhotoPresenter, and
 * isUploading and isDeleting block overlapping requests.
 */
package com.quanetix.cjz.vendor.view

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.quanetix.citypicker.Interface.OnCityItemClickListener
import com.quanetix.citypicker.bean.CityBean
import com.quanetix.citypicker.citywheel.CityConfig
import com.quanetix.citypicker.style.citypickerview.CityPickerView
import com.quanetix.cjz.R
import com.quanetix.cjz.customView.InspectionTypeDialog
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.upload.bean.UploadBussinessPthotoRequestBean
import com.quanetix.cjz.upload.iview.IUploadPhotoView
import com.quanetix.cjz.upload.presenter.UpLoadPhotoPresenter
import com.quanetix.cjz.vendor.bean.AllInspectionTypesBean
import com.quanetix.cjz.vendor.bean.VendorBussinessDetailBean
import com.quanetix.cjz.vendor.iview.IBussinessInspectionTypeView
import com.quanetix.cjz.vendor.iview.IVendorBussinessView
import com.quanetix.cjz.vendor.presenter.VendorBussinessPresenter
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.base.permission.PermissionConfig
import com.quanetix.lowbase.customView.ItemSingleLineView
import com.quanetix.lowbase.customView.MTitleBarView
import com.quanetix.lowbase.util.BitmapUtil
import com.quanetix.lowbase.util.MLog
import com.quanetix.lowbase.util.StringUtil
import com.quanetix.lowbase.util.ToastUtil
import com.quanetix.lowbase.util.UriUtil
import com.theartofdev.edmodo.cropper.CropImage

import java.util.ArrayList

/**
 * The screen acts as view for both interfaces of VendorBussinessPresenter, as the upload view, and
 * as the confirm listener of InspectionTypeDialog, so all network results and dialog picks come
 * back as calls on this one instance.
 */
@Route(path = "/cjz/VendorBussinessDetailActivity")
@PermissionConfig(permissionList = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE), tip = "应用需要您允许相机、存储权限")
class VendorBussinessDetailActivity : MBaseActivity(),
        IVendorBussinessView,
        IBussinessInspectionTypeView, IUploadPhotoView, InspectionTypeDialog.OnConfirmListener {

    /**
     * Takes the three picks from the dialog. If that exact combination is already a row, it shows
     * a toast and keeps the old selection. Otherwise the picks become the pending selection, and
     * their labels are joined with commas into the type field; a null pick prints as "null".
     */
    override fun onConfirm(car: AllInspectionTypesBean.TypeItem?, oil: AllInspectionTypesBean.TypeItem?, drive: AllInspectionTypesBean.TypeItem?) {
        if (checkInspectionHadAdd(car, oil, drive)) {
            ToastUtil.show("请车辆类型已添加")
            return
        }
        selectedCar = car
        selectedDrive = drive
        selectedOil = oil
        mCtx.findViewById<View>(R.id.Include_imspection_type_default).findViewById<TextView>(R.id.TextV_inspection_type)
                .setText("${selectedCar?.label},${selectedOil?.label},${selectedDrive?.label}")
    }

    /**
     * Gives the anonymous listeners below a reference to the activity, because inside an object
     * expression `this` means the listener.
     */
    var mCtx: VendorBussinessDetailActivity = this
    lateinit var mPresenter: VendorBussinessPresenter
    lateinit var mUpLoadPhotoPresenter: UpLoadPhotoPresenter

    /**
     * Starts as an empty bean and is replaced as a whole in getDataSuccessView, so anything a
     * listener wrote before the detail arrived is lost.
     */
    var mDetailBean = VendorBussinessDetailBean()
    private var mCityPickerView = CityPickerView()
    private var cityConfig: CityConfig? = null
    /**
     * Assigned in onActivityResult just before uploadPhoto. It is read again in
     * uploadPhotoSuccessView, which is only reached after an upload has started, so the lateinit
     * is set by then.
     */
    private lateinit var selectPhotoPath: String
    /**
     * Holds the picture the user removed. The next upload sends its url as oldKey and copies its
     * id and type into the new picture.
     */
    var deletedVendorPhoto: VendorBussinessDetailBean.Picture? = null
    var vendorPhoto: VendorBussinessDetailBean.Picture? = null
    var serviceTimeViewList: ArrayList<CheckBox>? = null
    /**
     * Stays null until showDetailData splits serviceTime into it. Until then the checkbox
     * listener's `?.set` drops changes, and checkInput throws NullPointerException.
     */
    var serverTiemCharArray: CharArray? = null
    var allInspectionTypes: AllInspectionTypesBean? = null
    private var inspectionDialog: InspectionTypeDialog? = null
    /**
     * Set when the user taps the type field before the table has loaded, so the table's arrival
     * opens the dialog.
     */
    private var clickGetInspection = false
    private var isUploading = false

    /**
     * The pending choice from the dialog. It is not part of mDetailBean until
     * detailDataAddOneInspectinType copies it in, and both add paths reset all three to null.
     */
    private var selectedCar: AllInspectionTypesBean.TypeItem? = null
    private var selectedDrive: AllInspectionTypesBean.TypeItem? = null
    private var selectedOil: AllInspectionTypesBean.TypeItem? = null
    /**
     * One request object is reused for every upload. account is set when picking starts, and
     * photoBase64 is cleared after a successful upload.
     */
    var uploadPhotoRequestBean = UploadBussinessPthotoRequestBean()


    /**
     * initView runs before getData so that the checkbox list and all listeners exist before any
     * response fills the views. getData needs mPresenter, which is assigned in initPresenter, to
     * be set already.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_bussiness_detail)
        initView()
        getData()
    }

    override fun initView() {
        super.initView()
        findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle("修改车检站资料")
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftText("")
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // The seven boxes go into the list in this order. showDetailData maps the i-th character
        // of serviceTime to list position i, while the listener writes to the index parsed from
        // each box's tag, so tag and position must agree.
        var checkB_0 = findViewById<CheckBox>(R.id.CheckB_service_time_0)
        var checkB_1 = findViewById<CheckBox>(R.id.CheckB_service_time_1)
        var checkB_2 = findViewById<CheckBox>(R.id.CheckB_service_time_2)
        var checkB_3 = findViewById<CheckBox>(R.id.CheckB_service_time_3)
        var checkB_4 = findViewById<CheckBox>(R.id.CheckB_service_time_4)
        var checkB_5 = findViewById<CheckBox>(R.id.CheckB_service_time_5)
        var checkB_6 = findViewById<CheckBox>(R.id.CheckB_service_time_6)
        serviceTimeViewList = arrayListOf(checkB_0, checkB_1, checkB_2, checkB_3, checkB_4, checkB_5, checkB_6)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_phone).setInputType(InputType.TYPE_CLASS_PHONE, 15)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman_phone).setInputType(InputType.TYPE_CLASS_PHONE, 11)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo_phone).setInputType(InputType.TYPE_CLASS_PHONE, 11)

        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_line_amount).setInputType(InputType.TYPE_CLASS_NUMBER, 0)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_max_amount).setInputType(InputType.TYPE_CLASS_NUMBER, 0)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_daily_amount).setInputType(InputType.TYPE_CLASS_NUMBER, 0)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_am_amount).setInputType(InputType.TYPE_CLASS_NUMBER, 0)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_pm_amount).setInputType(InputType.TYPE_CLASS_NUMBER, 0)
        findViewById<ItemSingleLineView>(R.id.ItemView_service_charge).setInputType(InputType.TYPE_CLASS_NUMBER, 0)
        findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).setInputType(InputType.TYPE_CLASS_PHONE, 11)

        // Acts as a toggle. With no photo it opens the image chooser with request code 200, unless
        // an upload is still running. With a photo it removes the photo on screen only: the photo
        // is remembered in deletedVendorPhoto, pictures becomes a new empty list, and the icon
        // turns back to plus.
        findViewById<ImageView>(R.id.ImageV_photo_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (vendorPhoto == null) {
                    if (isUploading) return
                    uploadPhotoRequestBean.account = mDetailBean.id
                    startActivityForResult(CropImage.getPickImageChooserIntent(mCtx), 200);
                } else {
                    deletedVendorPhoto = vendorPhoto
                    vendorPhoto = null
                    // An empty list, rather than null, lets checkInput later call contains and add
                    // on pictures to put the new vendorPhoto in.
                    mDetailBean.pictures = ArrayList<VendorBussinessDetailBean.Picture>()
                    findViewById<ImageView>(R.id.ImageV_vendor_photo).setImageBitmap(null)
                    findViewById<ImageView>(R.id.ImageV_photo_action).setBackgroundResource(R.drawable.icon_plus)
                }

            }
        })
        // Writes the upper-case type code. showDetailData compares these codes ignoring case, and
        // checking a button there calls back here, which normalises the bean, e.g. "security"
        // becomes "SECURITY".
        findViewById<RadioGroup>(R.id.RadioG_station_type).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, checkId: Int) {
                when (checkId) {
                    R.id.RadioB_type_SECURITY -> {
                        mDetailBean.type = "SECURITY"
                    }
                    R.id.RadioB_type_ENVIRONMENT -> {
                        mDetailBean.type = "ENVIRONMENT"
                    }
                    R.id.RadioB_type_ALL -> {
                        mDetailBean.type = "ALL"
                    }
                }
            }
        })
        // greenOpen follows only the checked state of the yes button, so any unchecking of that
        // button, including from showDetailData, sets it to false.
        findViewById<RadioButton>(R.id.RadioB_green_yes).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                mDetailBean.greenOpen = isChecked
            }
        })
        serviceTimeViewList?.forEach {
            it.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // The tag must be a String holding a digit. A missing or non-String tag throws
                    // on the cast, and an index beyond the array's length throws on set. Example:
                    // with "0000000", checking the box tagged "3" gives "0001000".
                    val tag = buttonView?.tag as String
                    val index = Integer.parseInt(tag)
                    if (isChecked) {
                        serverTiemCharArray?.set(index, '1')
                    } else serverTiemCharArray?.set(index, '0')
                }
            })

        }
        // The picker is configured on first tap only, with province, city and district wheels, all
        // cyclic and showing 5 rows. Later taps reuse it.
        findViewById<ItemSingleLineView>(R.id.ItemView_city).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (cityConfig == null) {
                    cityConfig = CityConfig.Builder().title("选择城市").visibleItemsCount(5).provinceCyclic(true).cityCyclic(true).districtCyclic(true)
                            .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).build()
                    mCityPickerView.init(mCtx)
                    mCityPickerView.setConfig(cityConfig)
                }
                mCityPickerView.showCityPicker()
            }

        })
        mCityPickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: CityBean?, city: CityBean?, district: CityBean?) {
                // Labels are joined without separators, e.g. "A", "B", "C" shows "ABC". The label
                // and code of each level are then stored, and a null level throws
                // NullPointerException after the text has already changed.
                findViewById<ItemSingleLineView>(R.id.ItemView_city).setTextValue(province?.label + city?.label + district?.label)
                mDetailBean.province = province?.label ?: throw  NullPointerException()
                mDetailBean.provinceCode = province?.value!!
                mDetailBean.city = city?.label ?: throw  NullPointerException()
                mDetailBean.cityCode = city?.value!!
                mDetailBean.district = district?.label ?: throw  NullPointerException()
                mDetailBean.districtCode = district?.value!!
            }

            override fun onCancel() {
                ToastUtil.show("已取消")
            }

        })
        // Opens the type dialog when the table is present. Otherwise it requests the table and
        // sets a flag, so getInspectionTypeSuccessView opens the dialog when the table arrives.
        mCtx.findViewById<View>(R.id.Include_imspection_type_default).findViewById<TextView>(R.id.TextV_inspection_type).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (allInspectionTypes == null) {
                    mPresenter.getInspectionTypes()
                    clickGetInspection = true
                } else showInspectionTypeDialog()

            }
        })
        // Adds the pending choice as a row. It needs a car pick and a non-empty price, then
        // appends the row, redraws the list and clears the price, the label and all three picks.
        mCtx.findViewById<View>(R.id.Include_imspection_type_default).findViewById<View>(R.id.ImageV_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (selectedCar == null) {
                    ToastUtil.show("请先选择检车类型")
                } else {
                    var editText = mCtx.findViewById<View>(R.id.Include_imspection_type_default).findViewById<EditText>(R.id.EditT_inspection_price)
                    val message = editText.getEditableText()
                    if (message.length == 0) {
                        ToastUtil.show("请输入金额")
                    } else {
                        detailDataAddOneInspectinType()
                        showInspectionType()
                        mCtx.findViewById<View>(R.id.Include_imspection_type_default).findViewById<EditText>(R.id.EditT_inspection_price).setText("")
                        mCtx.findViewById<View>(R.id.Include_imspection_type_default).findViewById<TextView>(R.id.TextV_inspection_type).setText("")
                        selectedCar = null
                        selectedDrive = null
                        selectedOil = null
                    }
                }
            }
        })



        // serviceOpen and vipOpen are always set to opposite values. Turning the service off hides
        // its three inputs and blanks the matching bean fields, so checkInput leaves them empty.
        findViewById<RadioButton>(R.id.RadioB_station_sevice_yes).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                mDetailBean.serviceOpen = isChecked
                mDetailBean.vipOpen = !isChecked
                if (isChecked) {
                    findViewById<ItemSingleLineView>(R.id.ItemView_service_charge).setVisibility(View.VISIBLE)
                    findViewById<ItemSingleLineView>(R.id.ItemView_service_staff).setVisibility(View.VISIBLE)
                    findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ItemSingleLineView>(R.id.ItemView_service_charge).setVisibility(View.GONE)
                    findViewById<ItemSingleLineView>(R.id.ItemView_service_staff).setVisibility(View.GONE)
                    findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).setVisibility(View.GONE)
                    mDetailBean.servicePrice = ""
                    mDetailBean.staffName = ""
                    mDetailBean.staffPhone = ""
                }
            }
        })
        // checkInput both validates and copies the form into mDetailBean. The bean is sent only
        // when every check passes, and editSuccessView closes the screen on success.
        findViewById<TextView>(R.id.TextV_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (checkInput()) {
                    mPresenter.editBussinessDetail(mDetailBean)
                }
            }
        })
    }

    /**
     * One VendorBussinessPresenter serves both the detail view and the inspection-type view. Photo
     * upload has its own presenter, with this screen as its view.
     */
    override fun initPresenter() {
        super.initPresenter()
        mPresenter = VendorBussinessPresenter(mCtx)
        mPresenter.setBussinessView(this)
        mPresenter.setInspectionView(this)

        mUpLoadPhotoPresenter = UpLoadPhotoPresenter(mCtx, this)

    }

    /**
     * The two requests are independent and may answer in either order. showInspectionType returns
     * early until both the rows and the type table exist, and both callbacks call it, so the rows
     * appear after the later response.
     */
    fun getData() {
        mPresenter.getInspectionTypes()
        mPresenter.getBussinessDetail()
    }

    /**
     * Adds the pending choice only when all three picks are set and the price is non-empty;
     * otherwise it does nothing. Integer.parseInt throws NumberFormatException on text that is not
     * a whole int, such as "12.5" or "3000000000". The new row has no id, so deleting it later
     * stays local.
     */
    fun detailDataAddOneInspectinType() {
        if (selectedDrive == null || selectedOil == null || selectedCar == null) {
            return
        }
        var editText = mCtx.findViewById<View>(R.id.Include_imspection_type_default).findViewById<EditText>(R.id.EditT_inspection_price)
        val message = editText.getEditableText()
        if (message.length == 0) return
        var inspectionType = VendorBussinessDetailBean.InspectionType()
        inspectionType.carType = selectedCar?.value ?: throw NullPointerException()
        inspectionType.driveType = selectedDrive?.value ?: throw NullPointerException()
        inspectionType.oilType = selectedOil?.value ?: throw NullPointerException()
        inspectionType.price = Integer.parseInt(mCtx.findViewById<View>(R.id.Include_imspection_type_default)
                .findViewById<EditText>(R.id.EditT_inspection_price).getEditableText().toString())
        // The list is created on first use so that a bean arriving with a null list can still take
        // rows.
        if (mDetailBean.inspectionTypes == null) {
            mDetailBean.inspectionTypes = ArrayList<VendorBussinessDetailBean.InspectionType>()
        }
        mDetailBean.inspectionTypes?.add(inspectionType)
        // The selection is used up, so a repeated save does not add the same row again.
        selectedCar = null
        selectedDrive = null
        selectedOil = null
    }

    /**
     * The dialog is built once, with the table present at that moment. Later changes to
     * allInspectionTypes do not reach an existing dialog.
     */
    fun showInspectionTypeDialog() {
        if (inspectionDialog == null) {
            inspectionDialog = InspectionTypeDialog(mCtx)
            inspectionDialog?.setInspectionData(allInspectionTypes, this)
        }
        inspectionDialog?.show()
    }

    /**
     * Copies every field of mDetailBean into the views. pictures must be non-null, since a null
     * list throws NullPointerException here, and only the first picture is shown and kept as
     * vendorPhoto.
     */
    fun showDetailData() {
        if ((mDetailBean.pictures ?: throw NullPointerException()) != null
                && !mDetailBean.pictures?.isEmpty()!!) {
            vendorPhoto = mDetailBean.pictures?.get(0)
            Glide.with(mCtx).load(vendorPhoto?.url).into(findViewById<ImageView>(R.id.ImageV_vendor_photo))
            findViewById<ImageView>(R.id.ImageV_photo_action).setBackgroundResource(R.drawable.icon_sub)
        } else {
            findViewById<ImageView>(R.id.ImageV_photo_action).setBackgroundResource(R.drawable.icon_plus)
        }

        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_name).setTextValue(mDetailBean.name)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_phone).setTextValue(mDetailBean.phone)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman).setTextValue(mDetailBean.contcatName)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman_phone).setTextValue(mDetailBean.contcatPhone)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo).setTextValue(mDetailBean.financeName)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo_phone).setTextValue(mDetailBean.financePhone)
        // "" + value turns numbers into text, e.g. 4 becomes "4". A null value would show as
        // "null".
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_line_amount).setTextValue("" + mDetailBean.inspectionLine)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_max_amount).setTextValue("" + mDetailBean.inspectionMax)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_daily_amount).setTextValue("" + mDetailBean.inspectionAverage)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_am_amount).setTextValue("" + mDetailBean.amCount)
        findViewById<ItemSingleLineView>(R.id.ItemView_inspection_pm_amount).setTextValue("" + mDetailBean.pmCount)
        // Codes are matched ignoring case, and an unknown code leaves all three buttons as they
        // are.
        if (mDetailBean.type.equals("SECURITY", true)) {
            findViewById<RadioButton>(R.id.RadioB_type_SECURITY).setChecked(true);
        } else if (mDetailBean.type.equals("ENVIRONMENT", true)) {
            findViewById<RadioButton>(R.id.RadioB_type_ENVIRONMENT).setChecked(true)
        } else if (mDetailBean.type.equals("ALL", true)) {
            findViewById<RadioButton>(R.id.RadioB_type_ALL).setChecked(true)
        }
        // Both buttons are set explicitly from greenOpen. The yes button's listener then writes
        // the same value back into the bean.
        findViewById<RadioButton>(R.id.RadioB_green_yes).setChecked(mDetailBean.greenOpen);
        findViewById<RadioButton>(R.id.RadioB_green_no).setChecked(!mDetailBean.greenOpen);
        // service time is a string of '0'/'1' flags, one per service-time checkbox
        var serverTiem = mDetailBean.serviceTime
        // Each character checks its box when it is '1', e.g. "1100000" checks boxes 0 and 1. A
        // string longer than seven characters throws on the list get, and a shorter one leaves the
        // remaining boxes unchanged.
        serverTiemCharArray = serverTiem.toCharArray()
        var index = 0
        serverTiemCharArray?.forEach {
            serviceTimeViewList?.get(index++)?.setChecked(it == '1')
        }
        // Shows the stored labels joined without separators, in the same form as the picker's
        // selection text.
        findViewById<ItemSingleLineView>(R.id.ItemView_city).setTextValue(mDetailBean.province + mDetailBean.city + mDetailBean.district)
        findViewById<ItemSingleLineView>(R.id.ItemView_vendor_address).setTextValue(mDetailBean.address)
        showInspectionType()
        findViewById<EditText>(R.id.EditT_note).setText(mDetailBean.note)
        // Setting these buttons can call the service listener, which keeps vipOpen the opposite of
        // serviceOpen.
        findViewById<RadioButton>(R.id.RadioB_station_sevice_yes).setChecked(mDetailBean.serviceOpen)
        findViewById<RadioButton>(R.id.RadioB_station_sevice_no).setChecked(!mDetailBean.serviceOpen)
        // Only the visible case is applied here; hiding happens in the listener when the yes
        // button becomes unchecked.
        if (findViewById<RadioButton>(R.id.RadioB_station_sevice_yes).isChecked) {
            findViewById<ItemSingleLineView>(R.id.ItemView_service_charge).setVisibility(View.VISIBLE)
            findViewById<ItemSingleLineView>(R.id.ItemView_service_staff).setVisibility(View.VISIBLE)
            findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).setVisibility(View.VISIBLE)
        }
        findViewById<ItemSingleLineView>(R.id.ItemView_service_charge).setTextValue("" + mDetailBean.servicePrice)
        findViewById<ItemSingleLineView>(R.id.ItemView_service_staff).setTextValue(mDetailBean.staffName)
        findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).setTextValue(mDetailBean.staffPhone)
    }


    /**
     * Handles only the chooser started with request code 200 and only RESULT_OK. Cancels and other
     * results are ignored and do not start an upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(applicationContext, data)
            // The file path is resolved one way from KitKat on and another way before it, and the
            // result feeds both the upload and the later thumbnail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                selectPhotoPath = UriUtil.getImagePathOnKitkat(this, imageUri)
            } else {
                selectPhotoPath = UriUtil.getImagePathBeforeKitkat(this, imageUri)
            }
            MLog.d("devlog", selectPhotoPath)
            uploadPhoto(selectPhotoPath)
        }
    }

    /**
     * isUploading is set before the asynchronous conversion, so the photo button refuses a second
     * pick while encoding and upload are in progress. Both the failure and the success path clear
     * it again.
     */
    private fun uploadPhoto(path: String) {
        isUploading = true
        BitmapUtil.bitmap2Base64Rxjava(this, BitmapFactory.decodeFile(path), object : BitmapUtil.OnconvertSuccessListener {
            override fun onSuccess(basestr: String) {
                // The base64 text is prefixed with a JPEG data-URI header before it is sent.
                uploadPhotoRequestBean.photoBase64 = "data:image/jpeg;base64," + basestr
                // Sends the url of the removed picture, or "" when nothing was removed.
                uploadPhotoRequestBean.oldKey = if (deletedVendorPhoto == null) "" else deletedVendorPhoto?.url
                mUpLoadPhotoPresenter.upLoadBussinessPhoto(uploadPhotoRequestBean)
            }

            override fun onFail() {
                uploadPhotoFailView(null)
            }

        })
    }

    /**
     * Becomes true once any row has been drawn, which stops getInspectionTypeSuccessView from
     * redrawing a list that is already shown.
     */
    var hadShowInspection = false
    /**
     * Always clears the container, then rebuilds one read-only row per entry. Each row's labels
     * are looked up from the type table by value, and a value missing from the table prints
     * "null".
     */
    fun showInspectionType() {
        findViewById<LinearLayout>(R.id.LinearL_inspection_type_container).removeAllViews()
        if (mDetailBean.inspectionTypes == null || (mDetailBean.inspectionTypes?.isEmpty() ?: throw NullPointerException())
                || allInspectionTypes == null) {
            return
        }
        mDetailBean.inspectionTypes?.forEach {
            var itemView = View.inflate(mCtx, R.layout.item_inspection_type, null)
            val carType = getInspectionItemByValue(it.carType, "carType")
            val oilType = getInspectionItemByValue(it.oilType, "oilType")
            val driveType = getInspectionItemByValue(it.driveType, "driveType")
            itemView.findViewById<ImageView>(R.id.ImageV_action).setBackgroundResource(R.drawable.icon_sub_circle)
            itemView.findViewById<TextView>(R.id.TextV_inspection_type).setText(carType?.label + "," + oilType?.label + "," + driveType?.label)
            itemView.findViewById<TextView>(R.id.EditT_inspection_price).setEnabled(false)
            itemView.findViewById<TextView>(R.id.EditT_inspection_price).setText("" + it.price)
            // The row stores its list position and its server id. Every removal triggers a full
            // rebuild, which keeps the stored positions in step with the list.
            itemView.setTag(R.id.inspectionType_index, mDetailBean.inspectionTypes?.indexOf(it)!!)
            itemView.setTag(R.id.inspectionType_id, it.id)
            itemView.findViewById<View>(R.id.ImageV_action).setOnClickListener {
                // isDeleting blocks further deletes while a server delete is pending. deleteIndex
                // records which row to drop when deleteInspectionSuccessView reports success.
                if (isDeleting) return@setOnClickListener
                deleteIndex = itemView.getTag(R.id.inspectionType_index) as Int
                val inspectionId = itemView.getTag(R.id.inspectionType_id)
                if (inspectionId == null) {
                    // not saved on the server yet, only drop it locally
                    mDetailBean.inspectionTypes!!.removeAt(deleteIndex)
                    showInspectionType()
                } else {
                    // Rows with an id are removed only after the server confirms the delete, in
                    // deleteInspectionSuccessView.
                    isDeleting = true
                    mPresenter.deleteInspection(inspectionId.toString())
                }
            }
            findViewById<LinearLayout>(R.id.LinearL_inspection_type_container).addView(itemView)
            hadShowInspection = true
        }
    }

    /**
     * Returns false when any pick is null or there are no rows. It returns true when some row has
     * the same three values, ignoring case, e.g. "car1/oil1/drive1" matches "CAR1/OIL1/DRIVE1".
     */
    fun checkInspectionHadAdd(car: AllInspectionTypesBean.TypeItem?, oil: AllInspectionTypesBean.TypeItem?, drive: AllInspectionTypesBean.TypeItem?): Boolean {
        if (car == null || oil == null || drive == null) return false
        if (mDetailBean.inspectionTypes == null || mDetailBean.inspectionTypes?.size == 0) return false
        mDetailBean.inspectionTypes?.forEach {
            if (it.carType.equals(car.value, true)
                    && it.driveType.equals(drive.value, true)
                    && it.oilType.equals(oil.value, true)) {
                return true
            }
        }
        return false
    }

    /**
     * Checks the form in screen order and stops at the first failure with a toast and false. Each
     * field that passes is copied into mDetailBean first, so a failed save leaves the bean partly
     * updated. A photo is required and is put back into pictures when absent, e.g. after a removal
     * followed by a new upload.
     */
    fun checkInput(): Boolean {
        if (vendorPhoto == null) {
            ToastUtil.show("请上传一张车检站照片")
            return false
        } else if (!mDetailBean.pictures?.contains(vendorPhoto ?: throw NullPointerException())!!) {
            mDetailBean.pictures?.add(vendorPhoto ?: throw NullPointerException())
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_name).getEditInput())) {
            ToastUtil.show("请输入车检站名称")
            return false
        } else mDetailBean.name = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_name).getEditInput()

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_phone).getEditInput())) {
            ToastUtil.show("请输入车检站电话")
            return false
        } else mDetailBean.phone = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_phone).getEditInput()

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman).getEditInput())) {
            ToastUtil.show("请输入负责人姓名")
            return false
        } else mDetailBean.contcatName = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman).getEditInput()

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman_phone).getEditInput())) {
            ToastUtil.show("请输入负责人手机号")
            return false
        } else if (!StringUtil.checkIsPhontNum(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman_phone).getEditInput())) {
            ToastUtil.show("负责人手机号格式不正确")
            return false
        } else mDetailBean.contcatPhone = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_chairman_phone).getEditInput()

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo).getEditInput())) {
            ToastUtil.show("请输入财务负责人姓名")
            return false
        } else mDetailBean.financeName = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo).getEditInput()

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo_phone).getEditInput())) {
            ToastUtil.show("请输入财务负责人手机号")
            return false
        } else if (!StringUtil.checkIsPhontNum(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo_phone).getEditInput())) {
            ToastUtil.show("财务负责人手机号格式不正确")
            return false
        } else mDetailBean.financePhone = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_cfo_phone).getEditInput()
        // Empty text is rejected above, but Integer.parseInt still throws NumberFormatException on
        // values beyond Int range, e.g. "99999999999".
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_line_amount).getEditInput())) {
            ToastUtil.show("请输入检测线数量")
            return false
        } else mDetailBean.inspectionLine = Integer.parseInt(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_line_amount).getEditInput())
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_max_amount).getEditInput())) {
            ToastUtil.show("请输入最大检测能力")
            return false
        } else mDetailBean.inspectionMax = Integer.parseInt(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_max_amount).getEditInput())
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_daily_amount).getEditInput())) {
            ToastUtil.show("请输入日均检测能力")
            return false
        } else mDetailBean.inspectionAverage = Integer.parseInt(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_daily_amount).getEditInput())
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_am_amount).getEditInput())) {
            ToastUtil.show("请输入数量上限")
            return false
        } else mDetailBean.amCount = Integer.parseInt(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_am_amount).getEditInput())
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_pm_amount).getEditInput())) {
            ToastUtil.show("请输入数量上限")
            return false
        } else mDetailBean.pmCount = Integer.parseInt(findViewById<ItemSingleLineView>(R.id.ItemView_inspection_pm_amount).getEditInput())


        // Rebuilds the flag string from the checkbox state, e.g. ['1','0','1','0','0','0','0']
        // becomes "1010000". It throws if the detail never loaded.
        mDetailBean.serviceTime = serverTiemCharArray?.joinToString("") ?: throw  NullPointerException()
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_address).getEditInput())) {
            ToastUtil.show("请输入您的地址")
            return false
        } else
            mDetailBean.address = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_address).getEditInput()

        // A pending choice with a price is added before the emptiness check, so it counts toward
        // the required rows.
        detailDataAddOneInspectinType()
        // Only an empty, non-null list is rejected here.
        if (mDetailBean.inspectionTypes != null && mDetailBean.inspectionTypes?.size == 0) {
            ToastUtil.show("请完善检车类型")
            return false
        }
        mDetailBean.note = findViewById<EditText>(R.id.EditT_note).getEditableText().toString()
        // The three service fields are read only when the service is on; otherwise the listener
        // has already blanked them.
        if (mDetailBean.serviceOpen) {
            if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_service_charge).getEditInput())) {
                ToastUtil.show("请输入站内服务费")
                return false
            } else mDetailBean.servicePrice = findViewById<ItemSingleLineView>(R.id.ItemView_service_charge).getEditInput()
            if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_service_staff).getEditInput())) {
                ToastUtil.show("请输入站内对接人姓名")
                return false
            } else mDetailBean.staffName = findViewById<ItemSingleLineView>(R.id.ItemView_service_staff).getEditInput()
            if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).getEditInput())) {
                ToastUtil.show("请输入站内对接人手机号")
                return false
            } else if (!StringUtil.checkIsPhontNum(findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).getEditInput())) {
                ToastUtil.show("站内对接人手机号格式不正确")
                return false
            } else mDetailBean.staffPhone = findViewById<ItemSingleLineView>(R.id.ItemView_service_staff_phone).getEditInput()

        }
        return true
    }

    /**
     * Chooses the car, drive or oil list by the type name, ignoring case, and returns the first
     * item whose value matches, also ignoring case. It returns null when the table or list is
     * missing or empty, nothing matches, or the type name is none of the three.
     */
    fun getInspectionItemByValue(value: String, type: String): AllInspectionTypesBean.TypeItem? {
        if (allInspectionTypes == null) return null
        if (type.equals("carType", true)) {
            if (allInspectionTypes?.carType == null) return null;
            if (allInspectionTypes?.carType != null && (allInspectionTypes?.carType?.size ?: throw  NullPointerException()) == 0) {
                return null
            }
            allInspectionTypes?.carType?.forEach {
                if (it.value.equals(value, true)) {
                    return it
                }
            }
        } else if (type.equals("driveType", true)) {
            if (allInspectionTypes?.driveType == null) return null;
            if (allInspectionTypes?.driveType != null && (allInspectionTypes?.driveType?.size ?: throw  NullPointerException()) == 0) {
                return null
            }
            allInspectionTypes?.driveType?.forEach {
                if (it.value.equals(value, true)) {
                    return it
                }
            }
        } else if (type.equals("oilType", true)) {
            if (allInspectionTypes?.oilType == null) return null;
            if (allInspectionTypes?.oilType != null && (allInspectionTypes?.oilType?.size ?: throw  NullPointerException()) == 0) {
                return null
            }
            allInspectionTypes?.oilType?.forEach {
                if (it.value.equals(value, true)) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * IVendorBussinessView callbacks
     */

    override fun <T> editSuccessView(t: T) {
        // On status true the screen closes. The server message is shown as a toast either way.
        if (t != null && t is BaseResponse) {
            if (t.status) finish()
            ToastUtil.show(t.message)
        }
    }

    /**
     * On success the whole bean is replaced and redrawn. On failure only the message is shown, and
     * the current bean stays.
     */
    override fun <T> getDataSuccessView(t: T) {
        if (t != null && t is BaseResponse) {
            if (t.status) {
                mDetailBean = t.getDataBean(VendorBussinessDetailBean::class.java) as VendorBussinessDetailBean
                showDetailData()
            } else {
                ToastUtil.show(t.message)
            }
        }
    }


    /**
     * IBussinessInspectionTypeView
     */
    override fun <T> getInspectionTypeSuccessView(t: T) {
        // The table may arrive after the detail. In that case showDetailData drew nothing because
        // the table was null, so the rows are drawn here unless some were drawn already.
        if (t != null && t is BaseResponse) {
            allInspectionTypes = t.getDataBean(AllInspectionTypesBean::class.java) as AllInspectionTypesBean
            if (clickGetInspection) showInspectionTypeDialog()
            if (!hadShowInspection) showInspectionType()

        }
    }

    /**
     * deleteIndex is the position of the row awaiting server deletion, and isDeleting blocks new
     * delete taps until a result comes back.
     */
    var deleteIndex = 0
    var isDeleting = false
    /**
     * The remembered row is removed only on status true; otherwise the list stays and the message
     * is shown.
     */
    override fun <T> deleteInspectionSuccessView(t: T) {
        isDeleting = false
        if (t != null && t is BaseResponse) {
            if (t.status) {
                mDetailBean.inspectionTypes!!.removeAt(deleteIndex)
                showInspectionType()
            } else ToastUtil.show(t.message)
        }
    }

    /**
     * Clears the guard on completion as well, so a delete that ends without a success call does
     * not leave further delete taps blocked.
     */
    override fun <T> deleteInspectionCompleteView(t: T) {
        isDeleting = false
    }

    /**
     * Edit and load failures leave the screen unchanged, without a toast.
     */
    override fun <T> editFailView(t: T) {
    }

    override fun <T> getDataFailView(t: T) {
    }

    /**
     * Clears the upload guard and the large base64 payload. On success it shows the local file as
     * a 10% thumbnail and fills vendorPhoto, with the url taken from the response data and the id
     * and type taken from the removed picture, if any.
     */
    override fun <T> uploadPhotoSuccessView(t: T) {
        isUploading = false
        uploadPhotoRequestBean.photoBase64 = null
        if (t != null && t is BaseResponse) {
            if (t.status) {
                Glide.with(mCtx).load(selectPhotoPath).thumbnail(0.1f).into(findViewById<ImageView>(R.id.ImageV_vendor_photo))
                // The existing object is reused when present, so a picture already added to
                // pictures gets the new url in place.
                if (vendorPhoto == null) vendorPhoto = VendorBussinessDetailBean.Picture();
                vendorPhoto?.id = deletedVendorPhoto?.id;
                vendorPhoto?.url = t.data.asString;
                // The type is "" when no picture was removed.
                vendorPhoto?.type = if (deletedVendorPhoto == null) "" else deletedVendorPhoto?.type
                        ?: throw NullPointerException()
                findViewById<ImageView>(R.id.ImageV_photo_action).setBackgroundResource(R.drawable.icon_sub)
            } else ToastUtil.show("上传失败，请重试")
        } else ToastUtil.show("上传失败，请重试")
    }

    /**
     * Clears the guard only, so the user can pick again; no message is shown.
     */
    override fun <T> uploadPhotoFailView(t: T) {
        isUploading = false
    }

}
