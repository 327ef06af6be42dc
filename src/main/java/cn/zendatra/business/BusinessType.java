/*
 * Keeps the relative paths of server scripts, routes and pages as string constants, one per
 * operation, with no behaviour of its own. Every member is a public static final String set to a
 * literal, so nothing is computed at run time and there is no call order or shared mutable state.
 * The values fall into path families: scripts under "api/" ending in ".php", routed paths under
 * "interface/" and "joggle/", pages under "mobile/", and static contract pages under
 * "data/attachment/contract/". Most values have no leading slash, but PAY_KQ and
 * ALLIANCE_SHOP_SIMILAR start with "/". Joined onto a prefix that already ends in "/", those two
 * give a doubled slash, as in "x/" + "/pay/apppay/code/" giving "x//pay/apppay/code/". SHIPPING
 * ends in "?order_id=" so an id can be appended: order 42 gives
 * "mobile/kuaidi_list_app.php?order_id=42".
 */
package cn.zendatra.business;

/**
 * Holds only static constants and declares no constructor, so Java supplies a public no-argument
 * one, and the class can be instantiated or subclassed even though an instance adds nothing. Each
 * field is a constant variable: it is final, of type String and set from a literal. Compilers
 * therefore copy its value into every class that reads it, so an edited value here takes effect in
 * those classes only after they are recompiled as well.
 */
public class BusinessType {

    /**
     * Has the same literal as SERVICE_SEARCH. Equal string literals are interned, so both names
     * refer to one String object and neither == nor equals can tell them apart. A map keyed on the
     * path holds one entry for both, and a switch that uses both as case labels does not compile
     * because the constants are duplicates.
     */
    public static final String SEARCH_SERVICE = "interface/servicenew/search_service";

    /**
     * Script path of the "api/...php" form. It is a different value from
     * FACILITATOR_SEARCH_KEYWORD_HOT ("interface/service/searchPage") and
     * INSURANCE_SEARCH_HOT_KEYWORD ("interface/insurance/get_search_hot"). Choosing among the
     * three selects a different request target, not a different parameter to one target.
     */
    public static final String SEARCH_HOT_KEYWORD = "api/searchHot.php";
    /**
     * Goods list script. It is distinct from BEST_GOODS_LIST, SHOP_GOODS and
     * GOODS_LIST_FROM_STORE, which each name their own script. Of these, only
     * GOODS_LIST_FROM_STORE shares its value ("api/searchShopGoods.php"), and it shares it with
     * SEARCH_STORE_GOODS.
     */
    public static final String GOODS_LIST = "api/goodsList.php";
    /**
     * Script for a single goods item. The other pieces of that view have their own scripts further
     * down: GOODS_INFO_IMAGES, GOODS_DETAIL_IMAGE, GOODS_PROPERTIES, GOODS_DETAIL_PROPERTIES and
     * GOODS_COMMENT_LIST. This one value does not cover them.
     */
    public static final String GOODS_INFO = "api/goodsInfo.php";
    /**
     * Belongs to the "interface/user.User/" route family with INSTITUTIONAL_USER_PARTNER and
     * INSTITUTIONAL_USER_RED_PACKET, and differs from V_SHOP_USER_INCOME ("api/userIncome.php").
     * The dot and the capital U in "user.User" are part of the literal and must be kept exactly as
     * written.
     */
    public static final String SHOP_USER_INCOME = "interface/user.User/agency_commission_details";

    /**
     * 用户登陆
     */
    public static final String USER_LOGIN = "api/userLogin.php";
    /**
     * 购物车列表
     */
    public static final String CART_LIST = "api/getCartGoods.php";
    /**
     * 获取保险供应商接口
     */
    public static final String CAR_INSURANCE_SUPPLIER_LIST = "interface/insurance/supplier";

    /**
     * 支付宝支付参数接口
     */
    public static final String PAY_BY_ALIPAY = "api/includes/alipay/PHP-UTF-8/get_sign.php";

    /**
     * 购物车结算
     */
    public static final String CART_CALCULATE = "api/cartCalculate.php";
    /**
     * 删除购物车商品
     */
    public static final String DELETE_CRAT_GOODS = "api/deleteShoppingCartGoods.php";
    /**
     * 修改购物车商品数量
     */
    public static final String UPDATE_CRAT_GOODS_NUMBER = "api/updateGroupCart.php";
    /**
     * 修改购物车商品韭菜币
     */
    public static final String UPDATE_CRAT_GOODS_REBATE = "api/updateCartRebate.php";
    /**
     * 触底3.0商品分销详情
     */
    public static final String GOODS_REBATE = "api/goodsRebateAllInfo.php";
    /**
     * 触底3.0商品分类
     */
    public static final String GOODS_FILTER = "api/goodsCategory.php";
    /**
     * 获取服务区域设置列表
     */
    public static final String CAR_INSURANCE_PROJECT_LIST = "interface/insurance/ins_goods";
    /**
     * 获取保单详情
     */
    public static final String CAR_INSURANCE_ORDER_DETATILS = "interface/insurance/formal_order_detail";
    /**
     * 获取保险登录人信息
     */
    public static final String CAR_INSURANCE_PEOPLE_LIST = "interface/insurance/get_insurance_info";
    /**
     * 上传投保信息
     */
    public static final String BUY_CAR_INSURANCE_STEP_1 = "interface/insurancezhl/newaddcarHander";
    /**
     * 修改投保信息
     */
    public static final String BUY_CAR_INSURANCE_STEP_1_New = "interface/insurancezhl/editcarHander";
    /**
     * 确认支付，提交投保人信息
     */
    public static final String BUY_CAR_INSURANCE_STEP_2 = "interface/insurancezhl/newbuyHander";
    /**
     * 获取报价信息
     */
    public static final String BUY_CAR_INSURANCE_STEP_2_UPDATE = "interface/insurancezhl/newgetpriceinfo";

    /**
     * 提交订单信息，生成订单
     */
    public static final String BUY_CAR_INSURANCE_STEP_3 = "interface/insurance/pay";
    /**
     * 发单
     * 提交订单接口
     */
    public static final String FACILITATOR_ADD_APPOINTMENT_ORDER = "interface/order/addHander";

    /**
     * 发起拼团
     */
    public static final String SATRT_GROUP = "joggle/groupbuy.product/start_group";
    /**
     * 支付接口
     */
    public static final String PAY_KQ = "/pay/apppay/code/";
    /**
     * 拼团支付完成页面
     */
    public static final String PAY_KQ_OVER = "mobile/user/user_index.html";
    /**
     * 拼团商品列表
     */
    public static final String GET_GROUP_PRODUCT_LIST = "joggle/groupbuy.product/product_list";
    /**
     * 参加拼团
     */
    public static final String JOIN_GROUP = "joggle/groupbuy.product/join_group";
    /**
     * 拼团的商品详情界面
     */
    public static final String GET_GROUPBUY_PRODUCT_DETAIL = "joggle/groupbuy.product/detail";

    /**
     * 创建拼团
     */
    public static final String POST_GROUP = "joggle/groupbuy.product/create_my_group";
    /**
     * 待成团信息
     */
    public static final String GET_MY_GROUP_GOODS_DETAILS = "joggle/groupbuy.product/my_group";
    /**
     * 我参加的团
     */
    public static final String GET_JION_GROUP = "joggle/groupbuy.product/my_fight_group";
    /**
     * 微信支付
     */
    public static final String PAY_BY_WECHAT = "api/weixinPaymentAlways.php";
    /**
     * 银联支付
     */
    public static final String PAY_BY_UNIONPAY = "api/includes/upacp_app/app/api_05_app/Form_6_2_AppConsume.php";


    /**
     * 商家后台发布服务列表
     */
    public static final String GET_ALL_SERVICE_LIST = "joggle/service.Product/selectproduct";
    /**
     * 服务分类
     */
    public static final String GET_PRODUCT_CATEGORY = "joggle/service.Product/categorylist";

    /**
     * 新分类接口
     */
    public static final String GET_PRODUCT_CATEGORY_NEW = "joggle/service.Product/categorylistarr";
    /**
     * 增加常用服务
     */
    public static final String ADD_REMOVE_SERVICE = "joggle/service.Product/selectedproduct";
    /**
     * 添加常用服务
     */
    public static final String ADD_PRODUCT_NEW = "joggle/service.Product/categorylist";
    /**
     * 获取常用服务
     */
    public static final String GET_EDIT_DIY_SERVICE_LIST = "joggle/service.Product/selectproducthave";


    /**
     * 删除分类
     */
    public static final String DELETE_GOODS_CATEGORY = "joggle/service.Product/categorydelete";
    /**
     * 商家后台发布服务列表
     */
    public static final String GET_PRODUCT_LIST = "joggle/service.Product/productlist";
    /**
     * 商家后台发布服务 详情
     */
    public static final String GET_PRODUCT_DETAIL_INFO = "joggle/service.Product/producteleinfo";

    /**
     * Shares the "joggle/service.Product/" prefix, capital P included, with the product constants
     * around it such as CREAT_PRODUCT_NEW and UPDATA_PRODUCT_INFO. Only the last segment differs,
     * here "cancelproduct".
     */
    public static final String CANCEL_PRODUCT_INFO = "joggle/service.Product/cancelproduct";

    /**
     * 商家后台上传服务
     */
    public static final String CREAT_PRODUCT_NEW = "joggle/service.Product/createproduct";
    /**
     * 商家后台修改服务
     */
    public static final String UPDATA_PRODUCT_INFO = "joggle/service.Product/updataproduct";

    /**
     * 获取组团类型
     */
    public static final String GET_GROUP_TYPE = "joggle/groupbuy.product/get_group_type";
    /**
     * 添加服务项目分类
     */
    public static final String ADD_GOODS_CATEGORY = "joggle/service.Product/addcategory";
    /**
     * 商家后台首页获取商家、信息
     */
    public static final String ENTREPRENEURSHIP_BACK_MAIN = "joggle/service.index218/index";

    /**
     * 预约订单详情
     */
    public static final String FACILITATOR_ORDER_APPOINTMENT_DETAILS = "interface/order/detail";
    /**
     * A second detail path under "interface/order/". It is separate from
     * FACILITATOR_ORDER_APPOINTMENT_DETAILS ("interface/order/detail") and
     * FACILITATOR_ORDER_DETAILS ("interface/order/order_detail"). All three values differ, so
     * using one in place of another changes the request target.
     */
    public static final String FACILITATOR_ORDER_APPOINTMENT_DETAILS2 = "interface/order/reservation_detail";
    /**
     * 商家后台销账 列表
     */
    public static final String GET_BACK_BILL_ORDER_LIST = "joggle/service.bill/bill_order_list";
    /**
     * 商家后台销账 详情
     */
    public static final String GET_BACK_BILL_DETAIL = "joggle/service.bill/bill_detail";

    /**
     * Price path in the "joggle/service.bill/" family, alongside GET_BACK_BILL_ORDER_LIST and
     * GET_BACK_BILL_DETAIL. All four bill constants share the prefix and differ only in their last
     * segment.
     */
    public static final String GET_BACK_BILL_PRICE = "joggle/service.bill/bill_price";

    /**
     * Its last segment is "bill_list", which differs from "bill_order_list" in
     * GET_BACK_BILL_ORDER_LIST despite the similar names, so the two constants are not
     * interchangeable.
     */
    public static final String GET_BACK_BILL_LIST = "joggle/service.bill/bill_list";

    /**
     * 商家后台预约订单
     */
    public static final String ENTREPRENEURSHIP_BACK_APPOINTMENT_ORDER_LIST = "joggle/service.order218/orderlist";
    /**
     * 商家后台订单详情
     */
    public static final String BACK_ORDER_DETAIL = "joggle/service.order218/order_detail";

    /**
     * 商家后台确认预约订单
     */
    public static final String ENTREPRENEURSHIP_BACK_CONFIRM_APPOINTMENT = "joggle/service.order218/reservation_confirm";
    /**
     * 商家后台预约信息 - 报价
     */
    public static final String ENTREPRENEURSHIP_BACK_QUOTES_DETAIL = "joggle/service.order218/reservation_quotes";
    /**
     * 商家后台预约信息 - 报价提交
     */
    public static final String ENTREPRENEURSHIP_BACK_QUOTES_DETAIL_POST = "joggle/service.order218/reservation_quotes_post";
    /**
     * 商家后台预约信息 - 改价
     */
    public static final String ENTREPRENEURSHIP_BACK_MODIFY_DETAIL = "joggle/service.order/order_set_price";

    /**
     * Submit partner of ENTREPRENEURSHIP_BACK_MODIFY_DETAIL, formed by adding "_post" to the same
     * last segment. Both sit under "joggle/service.order/", not the "joggle/service.order218/"
     * prefix used by ENTREPRENEURSHIP_BACK_QUOTES_DETAIL and its own "_post" partner just above.
     */
    public static final String ENTREPRENEURSHIP_BACK_MODIFY_DETAIL_POST = "joggle/service.order/order_set_price_post";
    /**
     * 商家后台拒绝预约订单
     */
    public static final String ENTREPRENEURSHIP_BACK_REJECT_APPOINTMENT = "joggle/service.order218/order_cancel";
    /**
     * 商家后台取消预约订单
     */
    public static final String ENTREPRENEURSHIP_BACK_CANCEL_APPOINTMENT = "joggle/service.order218/reservation_cancel";


    /**
     * 获取收货地址
     */
    public static final String ENTREPRENEURSHIP_BACK_RECRIVER_ADDRESS = "joggle/service.order/get_user_address";
    /**
     * 获取物流信息
     */
    public static final String ENTREPRENEURSHIP_BACK_LOGISTICS_INFORMATION = "joggle/service.order/get_logistics";

    /**
     * 发货
     */
    public static final String ENTREPRENEURSHIP_BACK_SHIP = "joggle/service.order/set_ship_address";

    /**
     * 获取商家信息
     */
    public static final String GET_SHOP_INFO = "joggle/service.shop/get_info";
    /**
     * 提交商家信息
     */
    public static final String SET_SHOP_INFO = "joggle/service.shop/set_info";
    /**
     * 进入商家LOGO修改页面
     */
    public static final String GET_SHOP_MESSAGE = "joggle/service.shop/message";
    /**
     * 上传商家LOGO修改
     */
    public static final String POST_SHOP_MESSAGE = "joggle/service.shop/messagePost";

    /**
     * 获取已参团订单
     */
    public static final String USER_GROUPORDER_ORDER_LIST = "joggle/groupbuy.Grouporder/get_grouporder_info";
    /**
     * 获取资质类别
     */
    public static final String GET_SHOP_SIGHTS = "joggle/service.shop/get_supplier_img";
    /**
     * 设置资质类别
     */
    public static final String SET_SHOP_IMAGE = "joggle/service.shop/set_supplier_image";

    /**
     * 获取资质信息详情
     */
    public static final String GET_QUALITION_DETAIL = "joggle/service.qualification/detail";
    /**
     * 设置资质信息详情
     */
    public static final String SET_QUALITION_DETAIL = "joggle/service.qualification/set_detail";

    /**
     * 获取新发布服务图片
     */
    public static final String SERVICE_BANNER = "interface/servicenew/service_banner";
    /**
     * Separate from SERVICE_BANNER ("interface/servicenew/service_banner"). Both are in the
     * "interface/servicenew/" family with SERVICE_DISTANCE and SERVICE_DETAILS, but the last
     * segment here is "get_service_pic", so the two banner constants name different targets.
     */
    public static final String SERVICE_BANNER1 = "interface/servicenew/get_service_pic";;
    /**
     * 查询距离
     */
    public static final String SERVICE_DISTANCE = "interface/servicenew/get_search_distance";
    /**
     * 我要预约
     */
    public static final String FACILITATOR_ADD_APPOINTMENT_ORDER_SERVICES = "interface/order/addorder_service";

    /**
     * 预约订单详情 新增费用调整来源征求
     */
    public static final String FACILITATOR_ADD_APPOINTMENT_ORDER_DETAILS = "interface/order/addorder_detail";


    /**
     * 重新预约
     */
    public static final String FACILITATOR_REORDER_APPOINTMENT = "interface/order/reorder";

    /**
     * 订单节点 新增费用调整来源征求
     */
    public static final String FACILITATOR_ORDER_DETAILS = "interface/order/order_detail";

    /**
     * 设置店铺logo
     */
    public static final String SET_SHOP_LOGO = "joggle/service.shop/set_shop_logo";

    /**
     * 设置店铺cover
     */
    public static final String SET_SHOP_COVER = "joggle/service.shop/set_cover_image";

    /**
     * 收款码
     */
    public static final String V_SHOP_STORE_GATHERING_QRCODE = "joggle/service.index/get_code";

    /**
     * 取消订单
     */
    public static final String FACILITATOR_CANCEL_ORDER_APPOINTMENT = "interface/order/cancel";


    /**
     * 获取商家认证状态
     */
    public static final String GET_SHOP_CHECK_STATES = "joggle/service.shop/set";

    /**
     * 取消商家逻辑
     */
    public static final String SET_SHOP_CLOSE = "joggle/service.shop/set_shop_closed";
    /**
     * 获取商家行业列表
     */
    public static final String GET_SHOP_INDUSTRY_LIST = "joggle/service.shop/get_service_type";
    /**
     * 商家状态检查
     */
    public static final String CHECK_MERCHANTS_SETTLED_REGISTERED = "api/suppliersCheck.php";
    /**
     * Paired with CHECK_MERCHANTS_SETTLED_REGISTERED, which is the script
     * "api/suppliersCheck.php". This one is a route in the "interface/servicenew/" family. Both
     * remain defined, and whichever constant a caller passes decides which of the two targets the
     * request reaches.
     */
    public static final String CHECK_MERCHANTS_SETTLED_REGISTERED_NEW = "interface/servicenew/supplier_check";
    /**
     * 商家入驻类别列表
     */
    public static final String MERCHANTS_SETTLED_STORE_CLASS = "api/supplierClassy.php";
    /**
     * 商家入驻类别列表
     */
    public static final String MERCHANTS_SETTLED_SERVER_CLASS_NEW = "interface/servicenew/get_service_category";
    /**
     * 商家入驻公司类型列表
     */
    public static final String MERCHANTS_COMPANY_TYPE = "interface/servicenew/company_type";
    /**
     * 商家入驻提交
     */
    public static final String MERCHANTS_SETTLED_REGISTER = "api/supplier_cs.php";
    /**
     * 添加服务商
     */
    public static final String ADD_FACILITATOR = "interface/service/addHander";

    /**
     * 商家入驻服务类列表
     */
    public static final String MERCHANTS_SETTLED_SERVER_CLASS = "api/serviceClassy.php";
    /**
     * 商家入驻服务等级列表
     */
    public static final String MERCHANTS_SETTLED_SERVER_LEVEL = "api/serviceRank.php";
    /**
     * 用户协议 —— 商家版
     */
    public static final String PROTOCOL_SUPPLIER = "data/attachment/contract/supplier_agreement.html";
    /**
     * 服务协议 —— 服务商版
     */
    public static final String PROTOCOL_FACILITATOR = "data/attachment/contract/service_agreement.html";
    /**
     * 用户服务协议 —— 普通用户版
     */
    public static final String PROTOCOL_USER = "data/attachment/contract/UserServiceAgreement.html";
    /**
     * 用户服务协议 —— 大保代版
     */
    public static final String PROTOCOL_AGENT = "mobile/agent/agreementapp.html";
    /**
     * 用户充值协议 —— 普通用户版
     */
    public static final String PROTOCOL_RECHARGE = "data/attachment/contract/RechargeProtocol.html";
    /**
     * 保险协议
     */
    public static final String PROTOCOL_INSURAN = "mobile/agent/get_agreement";
    /**
     * 新用户注册协议
     */
    public static final String PROTOCOL_REGISTER = "mobile/agent/useragreementapp";
    /**
     * 商家认证提交——品牌认证（商家入驻）
     */
    public static final String UPLOAD_USER_INVATE_INFO = "interface/Unionsupplier/supplier_ruzhu";
    /**
     * 商家认证提交——品牌认证（商家入驻）
     */
    public static final String UPLOAD_USER_INVATE_INFO2 = "Interface/Servicermd/register_supplier";

    /**
     * 入住发送短信验证码
     */
    public static final String SEND_PWD_VERIFY = "interface/Unionsupplier/usend";

    /**
     * Paired with SEND_PWD_VERIFY the same way UPLOAD_USER_INVATE_INFO2 is paired with
     * UPLOAD_USER_INVATE_INFO. The first member of each pair is under "interface/Unionsupplier/"
     * and the second under a "Servicermd" route, so the suffix 2 marks a different route, not a
     * variant of the same one.
     */
    public static final String SEND_PWD_VERIFY2 = "interface/Servicermd/validate_phone";

    /**
     * 物流信息
     */
    public static final String SHIPPING = "mobile/kuaidi_list_app.php?order_id=";
    /**
     * 首页商品导购
     */
    public static final String HOME_GOODS_RECOMMENT = "interface/Home/get_group_purchase_img";
    /**
     * 首页商品轮播图片
     */
    public static final String HOME_CIRCULATE_IMAGES = "interface/home.Home/get_home_pictures";
    /**
     * 用户分销列表
     */
    public static final String USER_DISTRIBUTION = "api/user/user_distribution.php";

    /**
     * 红包使用key
     */
    public static final String REBATE_KEYWORD = "interface/Order/get_rebate_keyword";

    /**
     * 直接下单接口
     */
    public static final String SERVICE_CREATE_ORDER = "interface/Order/createOrderInfo";
    /**
     * 正式下单接口
     */
    public static final String SERVICE_CREATE_FORMAL_ORDER = "interface/Order/formal_order";
    /**
     * 酒店旅游商品列表
     */
    public static final String BEST_MALL_MARKET = "interface/Home/get_boutique_market";
    /**
     * 酒店旅游新品推荐商品列表
     */
    public static final String BEST_MALL_NEW_GOODS = "interface/index.Index/get_new_goods_list";
    /**
     * 广播公告
     */
    public static final String NOTICE_BROAD_HEADING = "interface/Home/get_notice_broad_heading";
    /**
     * 公告列表
     */
    public static final String NOTICE_LIST = "interface/Home/get_notice_list";
    /**
     * 红包抵消请求,购买保险单号
     */
    public static final String SERVICE_BUY_BILL = "interface/Order/get_rebate_info";
    /**
     * 获取酒店旅游 黄金是否充足/请求
     */
    public static final String NO_REBATE_ORDERS = "interface/order/no_rebate_orders";
    /**
     * C端插入下单操作
     */
    public static final String INSERT_REBATE_ORDERS = "interface/order/insert_rebate_order";
    /**
     * 经纪人—触底版机构用户合伙人
     */
    public static final String INSTITUTIONAL_USER_PARTNER = "interface/user.User/institutional_partner";
    /**
     * 经纪人—触底版机构用户红包
     */
    public static final String INSTITUTIONAL_USER_RED_PACKET = "interface/user.User/user_bonus_list";

    /**
     * 弹出顶层显示
     */
    public static final String HOME_NEW_AD = "interface/Home/get_picture";
    /**
     * 新版首页顶层轮播
     */
    public static final String MALL_CIRCULATE_IMAGES_NEW = "interface/Home/get_pictures";

    /**
     * 团购说明
     */
    public static final String GROUPON_DESC = "mobile/groupbuy/descrption.html";
    /**
     * 查询服务列表（更多）
     */
    public static final String SERVICE_LIST_NEW = "interface/servicenew/service_list";
    /**
     * 查询服务列表（更多）
     */
    public static final String SERVICE_LIST = "interface/Service/service_list";
    /**
     * 查询服务详情
     */
    public static final String SERVICE_DETAILS = "interface/servicenew/service_detail";
    /**
     * 查询服务商家详情
     */
    public static final String FACILITATOR_DETAILS = "interface/service/detail";
    /**
     * 查询服务列表（员工）
     */
    public static final String FACILITATOR_SERVICES = "interface/service/detail_service_type";
    /**
     * 查询服务商家评论
     */
    public static final String FACILITATOR_COMMENT = "interface/service/detail_comments";
    /**
     * 服务订单列表
     */
    public static final String FACILITATOR_ORDER_APPOINTMENT_LIST = "interface/service/orderlist";
    /**
     * 查询热门搜索
     */
    public static final String FACILITATOR_SEARCH_KEYWORD_HOT = "interface/service/searchPage";
    /**
     * 新花样搜索2.0
     */
    public static final String SERVICE_SEARCH = "interface/servicenew/search_service";
    /**
     * 新花样服务分类
     */
    public static final String SERVICE_CATEGORY = "interface/servicenew/service_category";
    /**
     * 服务分类子分类
     */
    public static final String SERVICE_CHILDREN = "interface/servicenew/service_children";
    /**
     * 服务商家列表
     */
    public static final String FACILITATOR_LIST = "interface/service/listpage";
    /**
     * 搜索加盟商家
     */
    public static final String ALLIANCE_SHOP_SIMILAR = "/interface/EntrepreneurshipCenter/get_entrepreneurship_business_search";
    /**
     * 进入加盟商页面
     */
    public static final String ENTREPRENEURSHIP_CENTER_INDEX = "interface/EntrepreneurshipCenter/entrepreneurship_center_index";
    /**
     * 获取已入驻商家
     */
    public static final String ENTREPRENEURSHIP_SIGNED = "interface/EntrepreneurshipCenter/get_entrepreneurship_business_list";
    /**
     * 分享二维码
     */
    public static final String USER_AGENT_INDEX = "interface/Agent/agent_index";
    /**
     * 大保代合伙人列表
     */
    public static final String USER_AGENT_PARTNER = "interface/Agent/acting_partner_list";
    /**
     * 推广用户
     */
    public static final String USER_AGENT_PARTNER_DETAILS = "interface/Agent/partner_detail";
    /**
     * 查询规则
     */
    public static final String USER_AGENT_COMMISSION_LIST = "interface/Agent/agent_list";
    /**
     * 获取分佣详情
     */
    public static final String USER_AGENT_ALL = "interface/Agent/agent_all";
    /**
     * 查询大保代费用
     */
    public static final String USER_AGENT_REGISTER_MONEY = "interface/Agent/query_agent_fee";
    /**
     * 查询大保代
     */
    public static final String USER_AGENT_PARTNER_LIST = "interface/Agent/partner_list";
    /**
     * 注册大保代
     */
    public static final String USER_AGENT_REGISTER = "interface/Agent/agent_add";

    /**
     * 获取APP最新版本信息
     */
    public static final String APP_VERSION_INFO = "interface/version/get_version";
    /**
     * 首页轮播图
     */
    public static final String MALL_CIRCULATE_IMAGES = "api/homePageImage.php";
    /**
     * 首页公告
     */
    public static final String HOME_NOTIFICATION = "interface/Home/get_advert";
    /**
     * 首页店铺集合
     */
    public static final String CLASSIFY = "api/classify.php";
    /**
     * 首页店铺类型头部图片展示
     */
    public static final String CLASSIFY_HEADER = "api/classifyImage.php";
    /**
     * 商品详情页轮播图
     */
    public static final String GOODS_INFO_IMAGES = "api/goodsImageInfo.php";
    /**
     * 商品评论
     */
    public static final String GOODS_COMMENT_LIST = "api/goodsCommentInfo.php";
    /**
     * 商品详情图片
     */
    public static final String GOODS_DETAIL_IMAGE = "api/goodsDetailImage.php";
    /**
     * 商品详情参数
     */
    public static final String GOODS_PROPERTIES = "api/goodsPropertiesInfo.php";
    /**
     * 商品带图片参数
     */
    public static final String GOODS_DETAIL_PROPERTIES = "api/goodsPropertiesImageInfo.php";
    /**
     * 店铺详情页轮播图片
     */
    public static final String SHOP_IMAGES_PLAYER = "api/shopImagePlayerInfo.php";
    /**
     * 店铺详情页基本信息
     */
    public static final String SHOP_BASE_INFO = "api/shopBaseInfo.php";
    /**
     * 店铺描述信息
     */
    public static final String SHOP_DESCRIPTION = "api/shopDescription.php";
    /**
     * 店铺商品列表
     */
    public static final String SHOP_GOODS = "api/shopGoodsInfo.php";
    /**
     * 店铺分类
     */
    public static final String SHOP_CATEGORIES = "api/shopCategoriesInfo.php";
    /**
     * 商品推荐
     */
    public static final String GOODS_RECOMMEND = "api/goodsRecommend.php";
    /**
     * 精品商品列表
     */
    public static final String BEST_GOODS_LIST = "api/bestGoods.php";
    /**
     * 刷新购物车
     */
    public static final String SELECT_CART = "api/selectCart.php";
    /**
     * 加入购物车
     */
    public static final String ADD_CART = "api/order/add_cart.php";
    /**
     * 购买酒店旅游获取红包规则
     */
    public static final String GET_REBATE_INFO = "api/getRebateInfo.php";
    /**
     * 商品搜索
     */
    public static final String SEARCH_GOODS = "api/search/SearchGoods.php";
    /**
     * 店铺基础信息
     */
    public static final String SHOP_DETAIL = "api/shopDetail.php";
    /**
     * 店铺搜索
     */
    public static final String SEARCH_STORE = "api/searchShop.php";
    /**
     * 店铺商品搜索列表
     */
    public static final String GOODS_LIST_FROM_STORE = "api/searchShopGoods.php";
    /**
     * 店铺搜索商品
     */
    public static final String SEARCH_STORE_GOODS = "api/searchShopGoods.php";
    /**
     * 收藏商品
     */
    public static final String ADD_COLLECTION_GOODS = "api/userAddCollection.php";
    /**
     * 收藏店铺
     */
    public static final String ADD_COLLECTION_STORE = "api/shopCollect.php";
    /**
     * 删除收藏商品
     */
    public static final String DELETE_COLLECTION_GOODS = "api/userDeleteCollection.php";
    /**
     * 删除收藏店铺
     */
    public static final String DELETE_COLLECTION_STORE = "api/userDeleteShop.php";
    /**
     * 用户收藏商品列表
     */
    public static final String USER_COLLECTION_GOODS = "api/userCollection.php";
    /**
     * 用户关注店铺列表
     */
    public static final String USER_COLLECTION_STORE = "api/userFollowShop.php";
    /**
     * 用户信息更新
     */
    public static final String USER_UPDATE_INFO = "api/userProfile.php";
    /**
     * 更新用户头像
     */
    public static final String UPDATE_USER_HEAD = "api/userEditImage.php";
    /**
     * 用户注册
     */
    public static final String USER_REGISTER = "api/userMemberRegistration.php";
    /**
     * 用户注册验证码
     */
    public static final String USER_REGISTER_CHECK_CODE = "api/userRegister.php";
    /**
     * 用户注册验证码新
     */
    public static final String USER_REGISTER_CHECK_CODE_NEW = "api/userSMS.php";

    /**
     * 大V店用户钱包总额
     */
    public static final String V_SHOP_USER_INCOME = "api/userIncome.php";
    /**
     * 大V店账户明细
     */
    public static final String V_SHOP_USER_ACCOUNT_DETAIL = "api/userAccountDetailList.php";
    /**
     * 大V店完善个人信息
     */
    public static final String USER_UPDATE_IDCARD = "api/user/user_add_card.php";
    /**
     * 大V店是否已经实名
     */
    public static final String USER_CHECK_IDCARD = "api/user/user_verify.php";
    /**
     * 大V店我的钱包
     */
    public static final String USER_WALLET = "api/user/user_wallet.php";
    /**
     * 大V店返利列表
     */
    public static final String USER_REBATE_LIST = "api/user/user_rebate_list.php";
    /**
     * 大V店返利详情
     */
    public static final String USER_REBATE_DETAILS = "api/user/user_rebate_detail.php";
    /**
     * 大V店商品分佣
     */
    public static final String V_SHOP_USER_INCOME_DETAILS = "api/user/user_income_detail.php";
    /**
     * 大V店商家分佣（新版）
     */
    public static final String V_SHOP_NEW_USER_INCOME_DETAILS = "api/user/user_new_income_detail.php";
    /**
     * 大V店 提现
     */
    public static final String USER_WITHDRAW_DEPOSIT = "api/userTiXianMore.php";
    /**
     * 大V店 银行卡列表
     */
    public static final String USER_WITHDRAW_DEPOSIT_BAND_CART_LIST = "api/userWithdrawDeposit.php";
    /**
     * 大V店 用户绑定银行卡
     */
    public static final String SAVE_WITHDRAW_DEPOSIT_BAND_CART = "api/userWithdrawDeposit.php";
    /**
     * 提现记录
     */
    public static final String TRANSFER_DETAIL = "api/userTiXianInfo.php";
    /**
     * 提现记录详情
     */
    public static final String TRANSFER_DETAIL_INFO = "api/userTiXianDetail.php";
    /**
     * 大V店 用户订单信息
     */
    public static final String USER_ORDER_LIST = "api/user/user_order.php";
    /**
     * 大V店 用户推荐列表
     */
    public static final String V_SHOP_MEMBER_INFO = "api/user/user_one_level_info.php";
    /**
     * 大V店 组团详城
     */
    public static final String V_SHOP_ASSOCIATE_MEMBER = "api/user/user_member_information.php";
    /**
     * 大V店 我的小店
     */
    public static final String V_SHOP_MINI_STORE = "api/userMyStore.php";
    /**
     * 大V店 小店海报
     */
    public static final String V_SHOP_MINI_STORE_BILL = "api/userHaiBao.php";
    /**
     * 大V店 小店商品列表
     */
    public static final String V_SHOP_MINI_STORE_GOODS_LIST = "api/userShopList.php";
    /**
     * 大V店 小店二维码
     */
    public static final String V_SHOP_MINI_STORE_QRCODE = "api/userErWeiMa.php";
    /**
     * 大V店 修改店铺信息
     */
    public static final String V_SHOP_UPDATE_STORE_INFO = "api/userDianPu.php";
    /**
     * 用户更新密码
     */
    public static final String UPDATE_USER_PASSWORD = "api/userResetPassword.php";
    /**
     * 忘记密码
     */
    public static final String USER_FIND_PASSWORD_1 = "api/userValidate.php";
    /**
     * 获取省
     */
    public static final String REGIONS_LIST = "api/userGetRegions.php";
    /**
     * 获取市
     */
    public static final String CITY_LIST = "api/userGetCity.php";
    /**
     * 用户设置地址的区域
     */
    public static final String SET_USER_REGION = "api/userSetArea.php";
    /**
     * 查询城市信息
     */
    public static final String SEARCH_CITY = "api/userSearch.php";
    /**
     * 查询城市信息+区域列表
     */
    public static final String SEARCH_DISTRICT = "api/userSearchDistrict.php";
    /**
     * 校验用户邮箱
     */
    public static final String VALIDATE_EMAIL = "api/usercheckEmail.php";
    /**
     * 校验用户手机号码
     */
    public static final String VALIDATE_PHONE = "api/usercheckPhone.php";
    /**
     * 修改用户密码
     */
    public static final String MODIFY_USER_PASSWORD = "api/userModifyPassword.php";
    /**
     * 修改支付密码
     */
    public static final String USER_UPDATE_PAY_PASSWORD = "api/userSurplusPassword.php";
    /**
     * 校验是否已经设置支付密码
     */
    public static final String USER_CHECK_PAY_PASSWORD = "api/userNewSurplusPassword.php";
    /**
     * 获取商家评论列表
     */
    public static final String USER_COMMENT_LIST = "api/userComment.php";
    /**
     * 添加我的分享
     */
    public static final String ORDER_SHARE = "api/orderAddShaidan.php";
    /**
     * 添加商家评论
     */
    public static final String ORDER_EVALUATION = "api/orderAddComment.php";
    /**
     * 充值数值
     */
    public static final String VOUCHR_CARD_MONEY_LIST = "api/oilValue.php";
    /**
     * 点击下单按钮
     */
    public static final String VOUCHER_SUBMIT_ORDER = "api/oilOrderDone.php";
    /**
     * 用户消息列表
     */
    public static final String USER_MSG_LIST = "api/userMessageList.php";
    /**
     * 用户消息数量
     */
    public static final String MSG_COUNT = "api/userMessageListCount.php";
    /**
     * 添加用户消息
     */
    public static final String SUBMIT_MSG = "api/userMessageAdd.php";
    /**
     * 获取订单详情
     */
    public static final String ORDER_DETAILS = "api/order/ord_order_detail.php";
    /**
     * 取消订单
     */
    public static final String VOUCHER_CANCEL_ORDER = "api/oilDeleteOrder.php";
    /**
     * 取消订单
     */
    public static final String ORDER_CANCEL = "api/userCancelOrder.php";
    /**
     * 取消拼团订单
     */
    public static final String CANCEL_GROUP_ORDER = "api/userCancelOrder.php";
    /**
     * K币转赠
     */
    public static final String TRANSFER_K = "api/userKCoinDonation.php";
    /**
     * K币支付
     */
    public static final String PAY_BY_K = "api/orderEditSurplusK.php";
    /**
     * 余额支付
     */
    public static final String PAY_BY_YUE = "api/orderEditSurplusNew.php";
    /**
     * 修改支付方式
     */
    public static final String ORDER_UPDATE_PAY_WAY = "";
    /**
     * 余额转账
     */
    public static final String TRANSFER_BALANCE = "api/userTransferAccounts.php";
    /**
     * 二维码
     */
    public static final String STORE_QRCODE = "api/shopQRCode.php";
    /**
     * 商品评价
     */
    public static final String ORDER_DEAL = "api/orderDeal.php";
    /**
     * 确认订单
     */
    public static final String ORDER_DONE = "api/orderDone_bf.php";
    /***
     * 用户订单支付
     */
    public static final String ORDER_DONE2 = "api/orderDone_bf2.php";
    /***
     * 安全退货退款
     */
    public static final String ORDER_RETURN_OPTIONS = "api/order/ord_back_order.php";
    /**
     * 安全退货退款提交
     */
    public static final String ORDER_RETURN_SUBMIT = "api/order/ord_back_order_act.php";
    /**
     * 退换列表
     */
    public static final String USER_ORDER_RETURN_LIST = "api/order/ord_back_list.php";
    /**
     * 退换商品详情
     */
    public static final String ORDER_RETURN_DETAILS = "api/order/ord_back_order_detail.php";
    /**
     * 地址管理列表
     */
    public static final String USER_ADDRESS_LIST = "api/userAddressList.php";
    /**
     * 用户红包列表
     */
    public static final String USER_BONUS_LIST = "api/userBonusList.php";
    /**
     * 添加红包
     */
    public static final String ADD_BONUS = "api/userAddBonus.php";
    /**
     * 编辑地址
     */
    public static final String EDIT_USER_ADDRESS = "api/userEditAddress.php";
    /**
     * 删除地址
     */
    public static final String DELETE_USER_ADDRESS = "api/userDropConsignee.php";
    /**
     * 设置用户默认地址
     */
    public static final String SET_USER_DEFAULT_ADDRESS = "api/userSetAddress.php";
    /**
     * 获取订单结算信息
     */
    public static final String ORDER_CHECK_OUT_INFO = "api/orderInfo.php";
    /**
     * 获取订单结算信息
     */
    public static final String ORDER_CHECK_OUT = "api/orderCheckOut.php";
    /**
     * 订单使用红包情况
     */
    public static final String ORDER_CHANGE_BONUS = "api/orderChangeBonus.php";
    /**
     * 使用店铺优惠卷
     */
    public static final String ORDER_STORE_COUPONS = "api/orderStoreCoupons.php";
    /**
     * 联通用户免费保险
     */
    public static final String ORDER_INSURANCE = "api/orderInsure.php";
    /**
     * 用户绑定加油卡列表
     */
    public static final String VOUCHR_CARD_LIST = "api/oilCardList.php";
    /**
     * 用户绑定加油卡删除
     */
    public static final String VOUCHR_CARD_DELETE = "api/oilDeleteCard.php";
    /**
     * 用户绑定加油卡更新
     */
    public static final String VOUCHR_CARD_UPDATE = "api/oilEditcard.php";
    /**
     * 用户绑定加油卡添加
     */
    public static final String VOUCHR_CARD_ADD = "api/oilAddcard.php";
    /**
     * 用户绑定加油卡到商家选择
     */
    public static final String VOUCHR_CARD_SUPPLIER_LIST = "api/oilVitualGoods.php";
    /**
     * 用户反馈
     */
    public static final String SUBMIT_FEEDBACK = "api/userFeedBack.php";
    /**
     * Script next to MERCHANTS_SETTLED_STORE_CLASS ("api/supplierClassy.php"). It differs from
     * MERCHANTS_SETTLED_SERVER_LEVEL ("api/serviceRank.php") in its "supplier" stem, so store and
     * server lookups reach different scripts.
     */
    public static final String MERCHANTS_SETTLED_STORE_LEVEL = "api/supplierRank.php";

    /**
     * First of three "api/exchange...php" scripts. Its literal ends in "AllGoods", against
     * "HotGoods" and "GoodsDetailInfo" for the two constants that follow.
     */
    public static final String EXCHANG_ALL_GOODS = "api/exchangeAllGoods.php";
    /**
     * The "exchangeGoodsDetailInfo" script. It is the only one of the three exchange constants
     * whose last segment does not end in "Goods.php".
     */
    public static final String EXCHANG_GOODS_DETAILS = "api/exchangeGoodsDetailInfo.php";
    /**
     * The "exchangeHotGoods" script. It differs from EXCHANG_ALL_GOODS only in "Hot" versus "All".
     */
    public static final String EXCHANG_HOT_GOODS = "api/exchangeHotGoods.php";
    /**
     * Sits directly under "api/", whereas ADD_CART is "api/order/add_cart.php" in a subfolder. The
     * two are different targets even though both end in "add".
     */
    public static final String INSURANCE_CART_TO_ADD = "api/cart_to_add.php";
    /**
     * Route under "interface/order/" with a lowercase "order", while REBATE_KEYWORD,
     * SERVICE_CREATE_ORDER and SERVICE_BUY_BILL use "interface/Order/" with a capital. Each
     * literal is used character for character, so the case of every segment has to be copied
     * exactly.
     */
    public static final String ORDER_USE_HONGBAO = "interface/order/is_rebate";

    /**
     * Same literal as ORDER_INSURANCE ("api/orderInsure.php"), so both names share one interned
     * String and a lookup by value cannot tell them apart. Editing either initializer does not
     * change the other, because each constant has its own literal.
     */
    public static final String INSURANCE_DOWNLOAD_POLICY_LINK_NORMAL = "api/orderInsure.php";
    /**
     * Under the "mobile/" page prefix rather than "api/", so the two policy-link constants differ
     * in their prefix as well as in their last segment.
     */
    public static final String INSURANCE_DOWNLOAD_POLICY_LINK_CAR = "mobile/index/return_invoice";

    /**
     * 更新商家信息
     */
    public static final String UPDATE_SUPPLIER = "interface/servicenew/update_supplier";
    /**
     * 常见问题
     */
    public static final String QUESTION_URL = "mobile/article/qalist?app=1";

    //保险车型
    public static final String CAR_BRAND_LIST = "interface/insurance/car_brand";
    /**
     * Follows CAR_BRAND_LIST in the "interface/insurance/" family. The three car constants differ
     * only in their final segment: "car_brand", "car_spec" and "tree_list_son".
     */
    public static final String CAR_BRAND_SPEC_LIST = "interface/insurance/car_spec";
    /**
     * Third car constant. Its last segment, "tree_list_son", is the only one of the three that
     * does not start with "car_".
     */
    public static final String CAR_BRAND_SON_LIST = "interface/insurance/tree_list_son";
    //保险订单详情
    public static final String INSURANCE_ORDER_DETAILS = "interface/insurance/orderdetail";
    /**
     * List half of a list/detail pair under "interface/insurance/". Both differ from
     * INSURANCE_ORDER_DETAILS ("orderdetail") and CAR_INSURANCE_ORDER_DETATILS
     * ("formal_order_detail"). USER_CAR_LIST is just "interface/insurance", a string prefix of
     * these values, so a startsWith test on it also matches them.
     */
    public static final String CAR_INSURANCE_APPOINTMENT_ORDER_LIST = "interface/insurance/inslist";
    /**
     * Detail half of the pair started on the line above. It ends in "insdetail" where the list
     * ends in "inslist".
     */
    public static final String CAR_INSURANCE_APPOINTMENT_ORDER_DETATILS = "interface/insurance/insdetail";
    /**
     * Under "interface/insurancezhl/", the same route segment as the BUY_CAR_INSURANCE_STEP_*
     * constants, not the "interface/insurance/" segment of its neighbours. The "zhl" suffix is
     * part of the literal.
     */
    public static final String DELETE_ORDER_CAR_INSURANCE = "interface/insurancezhl/delete_insurer";
    /**
     * Companion of DELETE_ORDER_CAR_INSURANCE in "interface/insurancezhl/". It ends in
     * "change_insurer" instead of "delete_insurer".
     */
    public static final String ORDER_CAR_INSURANCE = "interface/insurancezhl/change_insurer";
    /**
     * 获取车牌前缀
     */
    public static final String LICENCE_PREFIX_LIST = "interface/insurance/get_short";
    /**
     * 获取车清单
     */
    public static final String USER_CAR_LIST = "interface/insurance";
    /**
     * 删除车
     */
    public static final String USER_CAR_DELETE = "interface/insurance/delete_car";
    /**
     * 设置默认车
     */
    public static final String USER_CAR_DEFAULT = "interface/insurance/set_default_car";
    /**
     * 判断用户是否绑定手机号
     */
    public static final String USER_IS_BINDED_PHONE = "interface/user/is_phone";
    /**
     * 用户绑定手机号
     */
    public static final String USER_BIND_PHONE = "interface/user/bundling_mobile_phone";
    /**
     * 验证手机,绑定各种密码+
     */
    public static final String USER_BIND_PHONE_CHECK_PASSWORD = "interface/user/update_phone";
    /**
     * 热门搜索
     */
    public static final String INSURANCE_SEARCH_HOT_KEYWORD="interface/insurance/get_search_hot";
    /**
     * 根据车架号获取车辆信息
     */
    public static final String GET_CAR_INFO_BY_FRAME_NO="joggle/insurancezhl/selectcarinfo";
}
