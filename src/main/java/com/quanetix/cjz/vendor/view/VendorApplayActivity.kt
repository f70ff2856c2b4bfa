/*
 * Runs the vendor onboarding screen in three modes chosen by the routed activityFunType: a blank
 * application form, an editable copy of an existing account, or a read-only account view. The
 * routed fields are injected first. initView inflates the matching layout and wires the listeners,
 * and initPresenter attaches this activity to the presenters as their view callbacks. In edit and
 * detail modes getInitData fetches the stored account, which getDataSuccessView renders through
 * showAccountDetail. Photo taps pick an image, upload it as base64 and put the returned URL into
 * applyRequestBean. Submission runs checkInput, then a phone confirmation dialog, then sends the
 * request as an application or an edit.
 */
package com.quanetix.cjz.vendor.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.quanetix.citypicker.Interface.OnCityItemClickListener
import com.quanetix.citypicker.bean.CityBean
import com.quanetix.citypicker.citywheel.CityConfig
import com.quanetix.citypicker.style.citypickerview.CityPickerView
import com.quanetix.cjz.R
import com.quanetix.cjz.bank.bean.ItemBankQueryBean
import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.cjz.main.MainActivity
import com.quanetix.cjz.upload.bean.UploadVendorPhotoRequestBean
import com.quanetix.cjz.upload.iview.IUploadPhotoView
import com.quanetix.cjz.upload.presenter.UpLoadPhotoPresenter
import com.quanetix.cjz.vendor.bean.VendorAccountDetailBean
import com.quanetix.cjz.vendor.bean.VendorApplyRequestBean
import com.quanetix.cjz.vendor.iview.IEditAccountDetailView
import com.quanetix.cjz.vendor.iview.IVendorApplyView
import com.quanetix.cjz.vendor.presenter.VendorDetailPresenter
import com.quanetix.lowbase.base.activity.ActivityTrack
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.base.permission.PermissionConfig
import com.quanetix.lowbase.customView.ClickSpan
import com.quanetix.lowbase.customView.CustomLinkMovementMethod
import com.quanetix.lowbase.customView.ItemSingleLineView
import com.quanetix.lowbase.customView.MTitleBarView
import com.quanetix.lowbase.util.BitmapUtil
import com.quanetix.lowbase.util.DialogManager
import com.quanetix.lowbase.util.KeyBoardUtils
import com.quanetix.lowbase.util.MContextUtil
import com.quanetix.lowbase.util.MLog
import com.quanetix.lowbase.util.StringUtil
import com.quanetix.lowbase.util.ToastUtil
import com.quanetix.lowbase.util.UriUtil
import com.theartofdev.edmodo.cropper.CropImage
import kotlin.jvm.JvmField

/**
 * The route path lets other screens open this activity through ARouter with the isCompany,
 * applayStatus and AtvityFuntionKey extras. The permission list covers the camera and storage
 * needed by the image picker used for the photo uploads.
 */
@Route(path = "/cjz/VendorApplayActivity")
@PermissionConfig(
        permissionList = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE],
        tip = "应用需要您允许相机、存储权限")
class VendorApplayActivity : MBaseActivity(), IVendorApplyView, IUploadPhotoView, View.OnClickListener, BaseIView, IEditAccountDetailView {
    /**
     * The picker is configured in initView only for apply and edit modes. Its selection is written
     * straight into applyRequestBean.
     */
    private var mCityPickerView = CityPickerView()
    /**
     * Set in initPresenter and used by getInitData, so initPresenter must have run before
     * getInitData or this lateinit access throws.
     */
    private lateinit var mAccountPresenter: VendorDetailPresenter
    /**
     * Created only in apply and edit modes. Detail mode never wires the photo click listeners, so
     * it never reaches uploadPhoto, which is the only place this field is read.
     */
    private lateinit var mUploadPresenter: UpLoadPhotoPresenter


    /**
     * Province, city and district selections are stored here only to build the city label.
     * checkInput uses selectPro being non-null as proof that a region was picked.
     */
    private var cityConfig: CityConfig? = null
    var selectPro: CityBean? = null
    var selectCity: CityBean? = null
    var selectDis: CityBean? = null
    /**
     * Set from the bank search result. Together with accountDetailBean, it decides whether
     * checkInput accepts the bank as chosen.
     */
    var selectBankBean: ItemBankQueryBean? = null

    /**
     * Stays null in apply mode, because only edit and detail modes fetch it. When it is non-null,
     * checkInput skips the region and bank checks, since initEditRequest has already copied those
     * values.
     */
    private var accountDetailBean: VendorAccountDetailBean? = null


    /**
     * Set when an upload starts and cleared on success or failure. While it is true, onClick
     * ignores taps, so currentPhotoId cannot change before the returned URL is routed by
     * showUploadPhoto.
     */
    private var isUploading = false
    //入驻类型 是否是对公
    @Autowired(name = "isCompany")
    @JvmField
    var isCompany = false
    @Autowired(name = "applayStatus")
    @JvmField
    var applayStatus: Int = 0
    /**
     * Must equal one of the ActivityFuntionType_ constants. The default of 0 selects apply mode
     * when no extra is passed.
     */
    @Autowired(name = "AtvityFuntionKey")
    @JvmField
    var activityFunType: Int = 0


    /**
     * Taken from the loaded account's existing photo for the tapped slot and sent with the upload.
     * It is null in apply mode because no account detail is loaded there.
     */
    var oldKey: String? = null
    /**
     * Each entry becomes one clickable span in the agreement sentence built in initView. The
     * trailing newline in the first entry pushes the remaining links onto the next line.
     */
    var linkArray = arrayOf("《订单账款管理服务合同》\n", "《扫码支付服务协议》", "《收单服务协议》")
    var linkUrlArray = arrayOf("https://admin.vendor-portal.example/agreement/mybank/order_management.html",
            "https://admin.vendor-portal.example/agreement/mybank/scan_code.html",
            "https://admin.vendor-portal.example/agreement/mybank/billing_service.html")

    /**
     * Reused for every upload. Only account is filled at creation; the base64 data, oldKey and
     * photoType are refilled each time.
     */
    private var uploadVendorPhotoRequestBean = UploadVendorPhotoRequestBean()
    /**
     * Collects the whole submission step by step. The city picker, the bank result, the photo
     * uploads and initEditRequest fill parts of it, and checkInput copies the text fields last.
     */
    private var applyRequestBean = VendorApplyRequestBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before everything else so isCompany, applayStatus and activityFunType
        // hold the routed values before any code branches on them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entering_information)
        initView()
        var userSession = SessionManager.getUserSessionBean()
        uploadVendorPhotoRequestBean.account = userSession?.account
        getInitData()
    }

    /**
     * Builds the screen for the current mode. Apply and edit inflate the input form with pickers,
     * input limits and upload taps; detail inflates the display layout. The company/private labels
     * and the action button are set up in every mode.
     */
    override fun initView() {
        super.initView()
        // The right action is removed and the left text cleared, so the title bar keeps only the
        // back tap, which finishes the activity.
        findViewById<MTitleBarView>(R.id.MTitleBarView).setRightOnClickListener(null)
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftText(null)
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // Apply mode gets a fill-in title. Edit and detail modes share the account-details title.
        if (activityFunType == ActivityFuntionType_Apply) {
            findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle("填写资料")

        } else if (activityFunType == ActivityFuntionType_Edit || activityFunType == ActivityFuntionType_AccountDetail) {
            findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle("账户详情")
        }
        if (activityFunType == ActivityFuntionType_Apply || activityFunType == ActivityFuntionType_Edit) {
            // Apply and edit share the editable layout. It must be inflated before any of the
            // findViewById calls below, because those views live inside the stub's layout.
            var viewS_content = findViewById<ViewStub>(R.id.ViewS_content)
            viewS_content.setLayoutResource(R.layout.layout_vendor_entering_information)
            viewS_content.inflate()
            //选择器初始化
            cityConfig = CityConfig.Builder().title("选择城市").visibleItemsCount(5)
                    .provinceCyclic(true).cityCyclic(true).districtCyclic(true)
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).build()
            mCityPickerView.init(this)
            mCityPickerView.setConfig(cityConfig)
            //限制输入
            findViewById<ItemSingleLineView>(R.id.ItemView_contact_phone).setInputType(InputType.TYPE_CLASS_PHONE, 11)
            findViewById<ItemSingleLineView>(R.id.ItemView_server_line).setInputType(InputType.TYPE_CLASS_PHONE, 15)
            findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).setInputType(InputType.TYPE_CLASS_PHONE, 11)
            findViewById<ItemSingleLineView>(R.id.ItemView_corporationID).setInputType(InputType.TYPE_CLASS_TEXT, 0)
            findViewById<ItemSingleLineView>(R.id.ItemView_corporationID).setInputDiagits(ItemSingleLineView.CardId)
            findViewById<ItemSingleLineView>(R.id.ItemView_bankcard_number).setInputType(InputType.TYPE_CLASS_NUMBER, 0)
            findViewById<ItemSingleLineView>(R.id.ItemView_companyID).setInputDiagits(ItemSingleLineView.NumAndCapChar)
            //监听
            findViewById<ImageView>(R.id.ImaegeV_upload_IDCard0).setOnClickListener(this)
            findViewById<ImageView>(R.id.ImaegeV_upload_IDCard1).setOnClickListener(this)
            findViewById<ImageView>(R.id.ImaegeV_upload_vendor_out).setOnClickListener(this)
            findViewById<ImageView>(R.id.ImaegeV_upload_vendor_in).setOnClickListener(this)
            findViewById<ImageView>(R.id.ImageV_upload_business_license).setOnClickListener(this)
            findViewById<ImageView>(R.id.ImageV_upload_opening_account).setOnClickListener(this)

            //文字点击
            findViewById<TextView>(R.id.TextV_action).setText("提交信息")
            findViewById<TextView>(R.id.TextV_link).visibility = View.VISIBLE
            // Builds one line of text in which each agreement name is a separate clickable span.
            var textBuilder = SpannableStringBuilder()
            textBuilder.append("点击提交信息即表示阅读并同意")
            // Each span runs from the builder length before the append to the length after it. The
            // prefix is 14 characters and the first link is 13 characters including its newline,
            // so the first span covers 14..27 and the next 10-character link covers 27..37.
            // EXCLUSIVE_EXCLUSIVE keeps text added at either edge out of the span.
            linkArray.forEach { s ->
                var start = textBuilder.length
                textBuilder.append(s).setSpan(ClickSpan(AgreementLinkClickListener(s, this, textBuilder)), start, textBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<TextView>(R.id.TextV_link).setText(textBuilder)
            // This movement method is set on the TextView so taps on the spans are delivered to
            // their ClickSpan listeners.
            findViewById<TextView>(R.id.TextV_link).movementMethod = CustomLinkMovementMethod()

            //开始选择城市
            findViewById<ItemSingleLineView>(R.id.ItemView_city).setOnClickListener(object : View.OnClickListener {
                // The keyboard is closed through the service-line field's edit view when the
                // region wheel opens, so it does not stay over the picker.
                override fun onClick(p0: View?) {
                    mCityPickerView.showCityPicker()
                    KeyBoardUtils.closeKeybord(findViewById<ItemSingleLineView>(R.id.ItemView_server_line).getEditView(), this@VendorApplayActivity)
                }
            })
            //选择银行
            findViewById<ItemSingleLineView>(R.id.ItemView_bank_name).setOnClickListener(object : View.OnClickListener {
                // The bank search result comes back in onActivityResult under
                // RequestCode_SearchBank.
                override fun onClick(p0: View?) {
                    //银行搜索
                    ARouter.getInstance().build("/cjz/SearchBankActivity").navigation(this@VendorApplayActivity, RequestCode_SearchBank)
                }
            })

        } else if (activityFunType == ActivityFuntionType_AccountDetail) {
            // Detail mode shows the read-only layout, and the bottom button becomes a return-home
            // action instead of submit.
            var viewS_content = findViewById<ViewStub>(R.id.ViewS_content)
            viewS_content.setLayoutResource(R.layout.layout_vendor_display_information)
            viewS_content.inflate()
            findViewById<TextView>(R.id.TextV_action).setText("返回首页")
        }
        // Uses the routed isCompany. In edit and detail modes, showAccountDetail later overwrites
        // isCompany from the stored merchant type and resets the cardholder-address visibility,
        // but it leaves these labels as set here.
        if (isCompany) {
            //对公
            findViewById<ItemSingleLineView>(R.id.ItemView_cardholder_address).visibility = View.GONE
        } else {
            //对私
            findViewById<ItemSingleLineView>(R.id.ItemView_corporation_name).setTextName("经营者姓名")
            findViewById<ItemSingleLineView>(R.id.ItemView_corporation_name).setEditHint("请输入经营者姓名")
            findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).setTextName("经营者手机号")
            findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).setEditHint("用于接收提现验证码")
            findViewById<ItemSingleLineView>(R.id.ItemView_corporationID).setTextName("经营者身份证号码")
            findViewById<ItemSingleLineView>(R.id.ItemView_corporationID).setEditHint("请输入经营者身份证号码")
            findViewById<ImageView>(R.id.ImaegeV_upload_IDCard0).setBackgroundResource(R.drawable.icon_upload_people_idcard0)
            findViewById<ImageView>(R.id.ImaegeV_upload_IDCard1).setBackgroundResource(R.drawable.icon_upload_people_idcard1)
            // The private form has no account-opening licence slot. It is hidden with INVISIBLE
            // rather than GONE, and checkInput requires that photo only for company accounts.
            findViewById<ImageView>(R.id.ImageV_upload_opening_account).visibility = (View.INVISIBLE)
            findViewById<ItemSingleLineView>(R.id.ItemView_cardholder_address).visibility = (View.VISIBLE)
        }
        findViewById<TextView>(R.id.TextV_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Detail mode clears every activity except MainActivity and then finishes this
                // one, which leaves the user on the home screen.
                if (activityFunType == ActivityFuntionType_AccountDetail) {
                    ActivityTrack.finishAllActivityExclude(MainActivity::class.java)
                    finish()
                } else {
                    if (activityFunType == ActivityFuntionType_Apply || activityFunType == ActivityFuntionType_Edit) { //检验数据是否都填写了
                        // Submission only proceeds once every check passes. The confirmation
                        // dialog then shows the legal or operator phone that has just been
                        // validated.
                        if (checkInput()) {
                            showCorporationPhoneConfirmAlert(findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).editInput)
                        }
                    }
                }
            }
        })


        mCityPickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: CityBean?, city: CityBean?, district: CityBean?) {
                selectPro = province
                selectCity = city
                selectDis = district
                // The label is the three names joined with no separator; for example, province A,
                // city B and district C show as ABC. The codes and names go into the request
                // separately.
                findViewById<ItemSingleLineView>(R.id.ItemView_city).setTextValue(selectPro?.label + selectCity?.label + selectDis?.label)
                applyRequestBean.province = selectPro?.value
                applyRequestBean.provinceName = selectPro?.label
                applyRequestBean.city = selectCity?.value
                applyRequestBean.cityName = selectCity?.label
                applyRequestBean.district = selectDis?.value
                applyRequestBean.districtName = selectDis?.label
            }

            override fun onCancel() {
                ToastUtil.show("已取消")
            }
        })

    }


    /**
     * Registers this activity with the presenters according to mode. Apply listens for the apply
     * result. Edit listens for both the detail fetch and the edit result. Detail only listens for
     * the fetch.
     */
    override fun initPresenter() {
        super.initPresenter()
        mAccountPresenter = VendorDetailPresenter(MContextUtil.getContext(this))
        if (activityFunType == ActivityFuntionType_Apply) {
            mUploadPresenter = UpLoadPhotoPresenter(MContextUtil.getContext(this), this)
            mAccountPresenter.setVendorApplyView(this)
        } else if (activityFunType == ActivityFuntionType_Edit) {
            mUploadPresenter = UpLoadPhotoPresenter(MContextUtil.getContext(this), this)
            mAccountPresenter.setAccountDetailView(this)
            mAccountPresenter.setEditAccountView(this)
        } else if (activityFunType == ActivityFuntionType_AccountDetail) {
            mAccountPresenter.setAccountDetailView(this)
        }
    }

    /**
     * Apply mode starts empty. The other two modes fetch the stored account, whose reply arrives
     * in getDataSuccessView.
     */
    fun getInitData() {
        if (activityFunType == ActivityFuntionType_Apply) {
            // nothing to load for a new application
        } else if (activityFunType == ActivityFuntionType_Edit) {
            mAccountPresenter.getAccountDetail()
        } else if (activityFunType == ActivityFuntionType_AccountDetail) {
            mAccountPresenter.getAccountDetail()
        }

    }


    /**
     * Handles two request codes: 200 for the image chooser launched by onClick, and
     * RequestCode_SearchBank (0x111, which is 273) for the bank search. A result that is not
     * RESULT_OK, such as a cancelled pick, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(applicationContext, data)
            // KitKat and later resolve the picked Uri through a different helper than older
            // releases. Either way, the result is a file path that uploadPhoto can decode.
            selectPhotoPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                UriUtil.getImagePathOnKitkat(this, imageUri)
            } else {
                UriUtil.getImagePathBeforeKitkat(this, imageUri)
            }
            MLog.d("devtag selectPhotoPath==", selectPhotoPath)
            uploadPhoto(selectPhotoPath)
        } else if (requestCode == RequestCode_SearchBank && resultCode == Activity.RESULT_OK) {
            selectBankBean = data?.getSerializableExtra("data") as ItemBankQueryBean
            if (selectBankBean != null) {
                findViewById<ItemSingleLineView>(R.id.ItemView_bank_name).setTextValue(selectBankBean?.bankName)
                // The bank's instOutCode is stored as contactLine and its name as branchName. The
                // same two request fields are copied from the stored bank card in initEditRequest.
                applyRequestBean.contactLine = selectBankBean?.instOutCode
                applyRequestBean.branchName = selectBankBean?.bankName
            }
        }
    }

    /**
     * Assigned only in onActivityResult, just before uploadPhoto reads it.
     */
    private lateinit var selectPhotoPath: String

    /**
     * The negative button scrolls the form so the phone field is in view and focuses it, letting
     * the user correct the number. The positive button sends the already-filled applyRequestBean.
     */
    fun showCorporationPhoneConfirmAlert(phone: String) {
        DialogManager.showDialog(this, "提示", "每次提现都将发送验证码到手机 $phone,且不能修改，请确认此号码可用！", "修改", "可用", object : View.OnClickListener {
            override fun onClick(p0: View?) {
                //修改
                findViewById<ScrollView>(R.id.ScrollView_whole).scrollTo(0, findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).top - 100)
                findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).requestFocus()
            }
        }, true, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Apply mode sends a new application and edit mode sends a modification. Their
                // replies arrive in applySuccessView and editAccountSuccessView.
                if (activityFunType == ActivityFuntionType_Apply) {
                    mAccountPresenter.vendorApply(applyRequestBean)
                } else if (activityFunType == ActivityFuntionType_Edit) {
                    mAccountPresenter.editAccountDetail(applyRequestBean)
                }
            }
        }, false, null)
    }


    /**
     * Validates the form in a fixed order. It stops at the first missing or malformed field with a
     * toast and returns false. Each field that passes is copied into applyRequestBean at once, so
     * earlier values stay stored even when a later check fails. Returns true only after the
     * derived fields at the end are set.
     */
    fun checkInput(): Boolean {
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_simple_name).editInput)) {
            ToastUtil.show("请输入商户简称")
            return false
        } else {
            applyRequestBean.alias = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_simple_name).editInput
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_contact_name).editInput)) {
            ToastUtil.show("请输入联系人姓名")
            return false
        } else {
            applyRequestBean.contactName = findViewById<ItemSingleLineView>(R.id.ItemView_contact_name).editInput
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_contact_phone).editInput)) {
            ToastUtil.show("请输入联系人手机号")
            return false
        } else {
            val contactPhone = findViewById<ItemSingleLineView>(R.id.ItemView_contact_phone).editInput
            if (!StringUtil.checkIsPhontNum(contactPhone)) {
                ToastUtil.show("联系人手机号格式不正确")
                return false
            }
            applyRequestBean.contactMobile = findViewById<ItemSingleLineView>(R.id.ItemView_contact_phone).editInput
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_server_line).editInput)) {
            ToastUtil.show("请输入客服电话")
            return false
        } else {
            applyRequestBean.servicePhoneNo = findViewById<ItemSingleLineView>(R.id.ItemView_server_line).editInput
        }

        // The region counts as chosen when either the picker was used or account details are
        // loaded. In the second case, initEditRequest has already copied the stored region into
        // the request.
        if (selectPro == null && accountDetailBean == null) {
            ToastUtil.show("请选择省市区")
            return false
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_vendor_name).editInput)) {
            ToastUtil.show("请输入营业执照上的商户名称")
            return false
        } else {
            applyRequestBean.merchantName = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_name).editInput
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_companyID).editInput)) {
            ToastUtil.show("请输入统一社会信用代码")
            return false
        } else {
            applyRequestBean.bussAuthNum = findViewById<ItemSingleLineView>(R.id.ItemView_companyID).editInput
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_business_license_address).editInput)) {
            ToastUtil.show("请输入营业执照地址")
            return false
        } else {
            applyRequestBean.address = findViewById<ItemSingleLineView>(R.id.ItemView_business_license_address).editInput
        }
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_corporation_name).editInput)) {
            if (isCompany) {
                ToastUtil.show("请输入法人姓名")
            } else {
                ToastUtil.show("请输入经营者姓名")
            }
            return false
        } else {
            applyRequestBean.principalPerson = findViewById<ItemSingleLineView>(R.id.ItemView_corporation_name).editInput
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).editInput)) {
            if (isCompany) {
                ToastUtil.show("请输入法人手机号")
            } else {
                ToastUtil.show("请输入经营者手机号")
            }
            return false
        } else {
            val corporatPhone = findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).editInput
            if (!StringUtil.checkIsPhontNum(corporatPhone)) {
                if (isCompany) {
                    ToastUtil.show("法人手机号格式不正确")
                } else {
                    ToastUtil.show("经营者手机号格式不正确")
                }
                return false
            }
            applyRequestBean.principalMobile = findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).editInput
        }

        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_corporationID).editInput)) {
            if (isCompany) {
                ToastUtil.show("请输入法人身份证号")
            } else {
                ToastUtil.show("请输入经营者身份证号")
            }
            return false
        } else {
            applyRequestBean.principalCertNo = findViewById<ItemSingleLineView>(R.id.ItemView_corporationID).editInput
        }

        // This uses the same rule as the region check: a loaded account supplies the bank fields
        // through initEditRequest.
        if (selectBankBean == null && accountDetailBean == null) {
            ToastUtil.show("请选择开户银行")
            return false
        }
        if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_bankcard_number).editInput)) {
            ToastUtil.show("请输入银行卡号")
            return false
        } else {
            applyRequestBean.bankCardNo = findViewById<ItemSingleLineView>(R.id.ItemView_bankcard_number).editInput
        }
        // Only private accounts require and send a cardholder address. Company submissions
        // explicitly send null for it.
        if (!isCompany) {
            //对私
            if (TextUtils.isEmpty(findViewById<ItemSingleLineView>(R.id.ItemView_cardholder_address).editInput)) {
                ToastUtil.show("请输入持卡人地址")
                return false
            }
        }
        if (isCompany) {
            //对公
            applyRequestBean.cardHolderAddress = null
        } else {
            //对私
            applyRequestBean.cardHolderAddress = findViewById<ItemSingleLineView>(R.id.ItemView_cardholder_address).editInput
        }

        // Photo checks read the request bean, not the image views. A slot counts as filled only
        // after a successful upload or after initEditRequest copied a stored URL.
        if (TextUtils.isEmpty(applyRequestBean.shopPhoto)) {
            ToastUtil.show("请先上传车检站门头照片")
            return false
        }
        if (TextUtils.isEmpty(applyRequestBean.interiorPhoto)) {
            ToastUtil.show("请先上传车检站内景照片")
            return false
        }
        if (TextUtils.isEmpty(applyRequestBean.certPhotoA)) {
            if (isCompany) {
                ToastUtil.show("请先上传法人身份证人像面照片")
            } else {
                ToastUtil.show("请先上传经营者身份证人像面照片")
            }
            return false
        }
        if (TextUtils.isEmpty(applyRequestBean.certPhotoB)) {
            if (isCompany) {
                ToastUtil.show("请先上传法人身份证国徽面照片")
            } else {
                ToastUtil.show("请先上传经营者身份证国徽面照片")
            }
            return false
        }
        if (TextUtils.isEmpty(applyRequestBean.licensePhoto)) {
            ToastUtil.show("请先上传营业执照照片")
            return false
        }
        // The account-opening licence photo is required only for company accounts.
        if (isCompany && TextUtils.isEmpty(applyRequestBean.industryLicensePhoto)) {
            ToastUtil.show("请先上传开户许可证图片")
            return false
        }


        // The account is read from the session again at submit time rather than taken from the
        // upload request.
        applyRequestBean.account = SessionManager.getUserSessionBean()?.account
        // The company type is written as BUSINESS, which matches the case-insensitive test in
        // showAccountDetail. Any other stored type is shown as a private account.
        applyRequestBean.merchantType = if (isCompany) "BUSINESS" else "IIACH"
        if (isCompany) {
            // The bank account name is the business name for companies and the operator's own name
            // for private accounts.
            applyRequestBean.bankCertName = findViewById<ItemSingleLineView>(R.id.ItemView_vendor_name).editInput
        } else {
            applyRequestBean.bankCertName = findViewById<ItemSingleLineView>(R.id.ItemView_corporation_name).editInput
        }
        return true
    }

    /**
     * Fills every field and image from the loaded account and shows the rejection note when the
     * status is RETURN. It also resets isCompany from the stored merchant type and, in edit mode,
     * seeds the request through initEditRequest.
     */
    private fun showAccountDetail() {
        if (accountDetailBean == null) {
            return
        }
        accountDetailBean?.let { bean ->
            if ("RETURN".equals(bean.status, true)) {
                findViewById<LinearLayout>(R.id.LinearL_fail_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.TextV_fail_tip).text = bean.note
            }
            var merchantType = bean.accountDetail?.merchantType
            // Overrides the routed isCompany, so in edit mode checkInput and the submitted
            // merchantType follow the stored account type.
            if ("BUSINESS".equals(merchantType, true)) {
                isCompany = true
                findViewById<ItemSingleLineView>(R.id.ItemView_cardholder_address).visibility = View.GONE
            } else {
                isCompany = false
                findViewById<ItemSingleLineView>(R.id.ItemView_cardholder_address).visibility = View.VISIBLE
                findViewById<ItemSingleLineView>(R.id.ItemView_cardholder_address).setTextValue(bean.accountBankCard?.cardHolderAddress)
            }
            if (activityFunType == ActivityFuntionType_Edit) {
                initEditRequest()
            }

            findViewById<ItemSingleLineView>(R.id.ItemView_vendor_simple_name).setTextValue(bean.accountDetail?.alias)
            findViewById<ItemSingleLineView>(R.id.ItemView_contact_name).setTextValue(bean.accountDetail?.contactName)
            findViewById<ItemSingleLineView>(R.id.ItemView_contact_phone).setTextValue(bean.accountDetail?.contactMobile)
            findViewById<ItemSingleLineView>(R.id.ItemView_server_line).setTextValue(bean.accountDetail?.servicePhoneNo)
            // run returns the StringBuilder from the last append, and apply writes it to the city
            // field. For example, names A, B and C show as ABC.
            StringBuilder().run {
                this.append(bean.accountDetail?.provinceName)
                this.append(bean.accountDetail?.cityName)
                this.append(bean.accountDetail?.districtName)
            }.apply {
                findViewById<ItemSingleLineView>(R.id.ItemView_city).setTextValue(this.toString())
            }

            findViewById<ItemSingleLineView>(R.id.ItemView_vendor_name).setTextValue(bean.accountDetail?.merchantName)
            findViewById<ItemSingleLineView>(R.id.ItemView_companyID).setTextValue(bean.accountDetail?.bussAuthNum)
            findViewById<ItemSingleLineView>(R.id.ItemView_business_license_address).setTextValue(bean.accountDetail?.address)
            findViewById<ItemSingleLineView>(R.id.ItemView_corporation_name).setTextValue(bean.accountDetail?.principalPerson)
            findViewById<ItemSingleLineView>(R.id.ItemView_corporation_phone).setTextValue(bean.accountDetail?.principalMobile)
            findViewById<ItemSingleLineView>(R.id.ItemView_corporationID).setTextValue(bean.accountDetail?.principalCertNo)
            findViewById<ItemSingleLineView>(R.id.ItemView_bank_name).setTextValue(bean.accountBankCard?.branchName)
            findViewById<ItemSingleLineView>(R.id.ItemView_bankcard_number).setTextValue(bean.accountBankCard?.bankCardNo)

            Glide.with(this).load(bean.accountDetail?.certPhotoA).into(findViewById<ImageView>(R.id.ImaegeV_upload_IDCard0))
            Glide.with(this).load(bean.accountDetail?.certPhotoB).into(findViewById<ImageView>(R.id.ImaegeV_upload_IDCard1))
            Glide.with(this).load(bean.accountDetail?.licensePhoto).into(findViewById<ImageView>(R.id.ImageV_upload_business_license))
            var industryLicensePhoto = bean.accountDetail?.industryLicensePhoto
            // The licence image view is made visible and loaded only when a URL exists, because
            // the private-account setup hides it.
            if (!TextUtils.isEmpty(industryLicensePhoto)) {
                findViewById<ImageView>(R.id.ImageV_upload_opening_account).visibility = View.VISIBLE
                Glide.with(this).load(industryLicensePhoto).into(findViewById<ImageView>(R.id.ImageV_upload_opening_account))
            }
            Glide.with(this).load(bean.accountDetail?.shopPhoto).into(findViewById<ImageView>(R.id.ImaegeV_upload_vendor_out))
            Glide.with(this).load(bean.accountDetail?.interiorPhoto).into(findViewById<ImageView>(R.id.ImaegeV_upload_vendor_in))

        }
    }

    /**
     * Copies into the request the values the form cannot rebuild from its text fields: the region
     * codes, the bank branch and all photo URLs. An edit can therefore pass checkInput without
     * re-picking them.
     */
    private fun initEditRequest() {
        applyRequestBean.province = accountDetailBean?.accountDetail?.province
        applyRequestBean.provinceName = accountDetailBean?.accountDetail?.provinceName
        applyRequestBean.city = accountDetailBean?.accountDetail?.city
        applyRequestBean.cityName = accountDetailBean?.accountDetail?.cityName
        applyRequestBean.district = accountDetailBean?.accountDetail?.district
        applyRequestBean.districtName = accountDetailBean?.accountDetail?.districtName
        applyRequestBean.contactLine = accountDetailBean?.accountBankCard?.contactLine
        applyRequestBean.branchName = accountDetailBean?.accountBankCard?.branchName

        applyRequestBean.certPhotoA = accountDetailBean?.accountDetail?.certPhotoA
        applyRequestBean.certPhotoB = accountDetailBean?.accountDetail?.certPhotoB
        applyRequestBean.shopPhoto = accountDetailBean?.accountDetail?.shopPhoto
        applyRequestBean.interiorPhoto = accountDetailBean?.accountDetail?.interiorPhoto
        applyRequestBean.licensePhoto = accountDetailBean?.accountDetail?.licensePhoto
        applyRequestBean.industryLicensePhoto = accountDetailBean?.accountDetail?.industryLicensePhoto

    }


    /**
     * Converts the picked file to base64 asynchronously and sends it through the upload presenter.
     * Failures in either step end in uploadPhotoFailView, which clears isUploading.
     */
    private fun uploadPhoto(path: String) {
        // The flag is set before decoding, so taps are blocked for the whole convert-and-upload
        // round trip.
        isUploading = true
        val photo = BitmapFactory.decodeFile(path)
        BitmapUtil.bitmap2Base64Rxjava(this,
                photo,
                object : BitmapUtil.OnconvertSuccessListener {
                    override fun onSuccess(s: String?) {
                        // The data-URI prefix labels the payload as JPEG base64.
                        uploadVendorPhotoRequestBean.photoBase64 = "data:image/jpeg;base64," + s
                        uploadVendorPhotoRequestBean.oldKey = oldKey
                        // photoType and oldKey come from the slot most recently tapped in onClick.
                        uploadVendorPhotoRequestBean.photoType = photoType
                        mUploadPresenter.upLoadPhoto(uploadVendorPhotoRequestBean)
                    }

                    override fun onFail() {
                        uploadPhotoFailView(null)
                    }
                })
    }

    /**
     * Routes the returned URL by currentPhotoId, the slot tapped before the upload. Each case
     * shows a 10% thumbnail first and stores the URL in the request field that checkInput later
     * tests. A null URL changes nothing.
     */
    private fun showUploadPhoto(photoUrl: String?) {
        MLog.d("devtag   show==photoUrl = ", "   " + photoUrl)
        if (photoUrl != null) {
            when (currentPhotoId) {
                R.id.ImaegeV_upload_IDCard0 -> {
                    Glide.with(this).load(photoUrl).thumbnail(0.1f).into(findViewById<ImageView>(R.id.ImaegeV_upload_IDCard0))
                    applyRequestBean.certPhotoA = photoUrl
                }
                R.id.ImaegeV_upload_IDCard1 -> {
                    Glide.with(this).load(photoUrl).thumbnail(0.1f).into(findViewById<ImageView>(R.id.ImaegeV_upload_IDCard1))
                    applyRequestBean.certPhotoB = photoUrl
                }
                R.id.ImaegeV_upload_vendor_out -> {
                    Glide.with(this).load(photoUrl).thumbnail(0.1f).into(findViewById<ImageView>(R.id.ImaegeV_upload_vendor_out))
                    applyRequestBean.shopPhoto = photoUrl
                }
                R.id.ImaegeV_upload_vendor_in -> {
                    Glide.with(this).load(photoUrl).thumbnail(0.1f).into(findViewById<ImageView>(R.id.ImaegeV_upload_vendor_in))
                    applyRequestBean.interiorPhoto = photoUrl
                }
                R.id.ImageV_upload_business_license -> {
                    Glide.with(this).load(photoUrl).thumbnail(0.1f).into(findViewById<ImageView>(R.id.ImageV_upload_business_license))
                    applyRequestBean.licensePhoto = photoUrl
                }
                R.id.ImageV_upload_opening_account -> {
                    Glide.with(this).load(photoUrl).thumbnail(0.1f).into(findViewById<ImageView>(R.id.ImageV_upload_opening_account))
                    applyRequestBean.industryLicensePhoto = photoUrl
                }
            }
        }
    }

    /**
     * Holds the view id of the last tapped upload slot, and showUploadPhoto reads it after the
     * upload returns.
     */
    var currentPhotoId: Int? = 0
    /**
     * Sent to the server as the upload's photo category. Each value is fixed per slot in onClick.
     */
    var photoType = ""

    /**
     * Handles taps on the six photo slots. Each tap records the slot, its category and the
     * existing photo key, then opens the image chooser under request code 200. Taps on any other
     * view only update currentPhotoId.
     */
    override fun onClick(v: View?) {
        // Ignoring taps during an upload keeps currentPhotoId and photoType tied to the photo in
        // flight.
        if (isUploading) {
            return
        }
        currentPhotoId = v?.id
        when (currentPhotoId) {
            //法人身份正面
            R.id.ImaegeV_upload_IDCard0 -> {
                photoType = "CERTA"
                oldKey = accountDetailBean?.accountDetail?.certPhotoA
                startActivityForResult(CropImage.getPickImageChooserIntent(this), 200)
            }
            //法人身份反面
            R.id.ImaegeV_upload_IDCard1 -> {
                photoType = "CERTB"
                oldKey = accountDetailBean?.accountDetail?.certPhotoB
                startActivityForResult(CropImage.getPickImageChooserIntent(this), 200)
            }
            //门头照片
            R.id.ImaegeV_upload_vendor_out -> {
                photoType = "SHOP"
                oldKey = accountDetailBean?.accountDetail?.shopPhoto
                startActivityForResult(CropImage.getPickImageChooserIntent(this), 200)
            }
            //内景
            R.id.ImaegeV_upload_vendor_in -> {
                photoType = "INTERIOR"
                oldKey = accountDetailBean?.accountDetail?.interiorPhoto
                startActivityForResult(CropImage.getPickImageChooserIntent(this), 200)
            }
            //营业执照
            R.id.ImageV_upload_business_license -> {
                photoType = "LICENSE"
                oldKey = accountDetailBean?.accountDetail?.licensePhoto
                startActivityForResult(CropImage.getPickImageChooserIntent(this), 200)
            }
            //开户许可证
            R.id.ImageV_upload_opening_account -> {
                photoType = "INDUSTRY"
                oldKey = accountDetailBean?.accountDetail?.industryLicensePhoto
                startActivityForResult(CropImage.getPickImageChooserIntent(this), 200)
            }
        }
    }

    /**
     * Clears the base64 payload and the uploading flag, then shows the photo only if the response
     * status is true. Any other response, including one that is not a BaseResponse, ends in the
     * retry toast.
     */
    override fun <T : Any?> uploadPhotoSuccessView(t: T) {
        uploadVendorPhotoRequestBean.photoBase64 = null
        isUploading = false
        var isSuccess = false
        if (t is BaseResponse) {
            if (t.status) {
                showUploadPhoto(t.data.asString)
                isSuccess = true
            }
        }
        if (!isSuccess) {
            ToastUtil.show("上传失败，请重试")
        }
    }

    /**
     * The failure path only resets state. The same tap-pick-upload sequence can be retried.
     */
    override fun <T : Any?> uploadPhotoFailView(t: T) {
        isUploading = false
        uploadVendorPhotoRequestBean.photoBase64 = null
    }


    /**
     * On success the user is sent to the main screen and this activity finishes. Otherwise the
     * server message is shown, or a default retry hint when the message is empty.
     */
    override fun <T : Any?> applySuccessView(t: T) {
        if (t is BaseResponse) {
            if (t.status) {
                ToastUtil.show("申请已提交，请等待审核")
                ARouter.getInstance().build("/cjz/MainActivity").navigation()
                finish()
            } else {
                var tip = ""
                if (TextUtils.isEmpty(t.message)) {
                    tip = "申请失败，请检查输入内容后重试"
                } else {
                    tip = t.message
                }
                ToastUtil.show(tip)
            }
        }
    }


    override fun <T : Any?> applyFailView(t: T) {

    }

    override fun <T : Any?> getDataSuccessView(t: T) {
        if (t is BaseResponse) {
            if (t.status) {
                // Storing the bean before showAccountDetail matters, because that method returns
                // immediately when accountDetailBean is null.
                accountDetailBean = t.getDataBean(VendorAccountDetailBean::class.java) as VendorAccountDetailBean
                showAccountDetail()
            } else {
                var tip = t.message
                ToastUtil.show(if (tip.isEmpty()) "获取失败,请重试" else tip)
            }
        }
    }

    override fun <T : Any?> getDataFailView(t: T) {

    }

    /**
     * Follows the same success and failure handling as applySuccessView, but with edit-specific
     * toast texts.
     */
    override fun <T : Any?> editAccountSuccessView(t: T) {
        if (t is BaseResponse) {
            if (t.status) {
                ToastUtil.show("修改已提交，请等待审核")
                ARouter.getInstance().build("/cjz/MainActivity").navigation()
                finish()
            } else {
                var tip = ""
                if (TextUtils.isEmpty(t.message)) {
                    tip = "修改失败，请检查输入内容后重试"
                } else {
                    tip = t.message
                }
                ToastUtil.show(tip)
            }
        }
    }

    override fun <T : Any?> editAccountFailView(t: T) {

    }

    /**
     * The mode values 0, 1 and 2 are compared against activityFunType throughout. AtvityFuntionKey
     * matches the Autowired extra name on activityFunType.
     */
    companion object {
        var ActivityFuntionType_Apply = 0
        var ActivityFuntionType_AccountDetail = 1
        var ActivityFuntionType_Edit = 2
        var AtvityFuntionKey = "AtvityFuntionKey"

        /**
         * 0x111 is 273, which keeps the bank search result separate from the image chooser's
         * request code 200 in onActivityResult.
         */
        var RequestCode_SearchBank = 0x111
    }

}
