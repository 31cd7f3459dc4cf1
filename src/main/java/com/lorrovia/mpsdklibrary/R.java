package com.lorrovia.mpsdklibrary;

public final class R {
    private R() {
    }
    public static final class color{
        private color() {
        }
        public static final int myWindowBackground=0x7f060082;
        public static final int selected_gray=0x7f060096;

    }
    public static final class drawable{
        private drawable() {
        }
        public static final int atom_lib_maestro=0x7f08005d;
        public static final int atom_lib_master=0x7f08005e;
        public static final int atom_lib_visa=0x7f08005f;
        public static final int atomlogo=0x7f080060;
        public static final int process=0x7f080103;
    }
    public static final class id{
        private id() {

        }
        public static final int RupeeSign=0x7f0a0016;
        public static final int btn_CardPayment_Cancel=0x7f0a0085;
        public static final int btn_CardPayment_Now=0x7f0a0086;
        public static final int btn_nb_cancel=0x7f0a0087;
        public static final int btn_nb_paynow=0x7f0a0088;
        public static final int et_CVV=0x7f0a00ec;
        public static final int et_Card_Name=0x7f0a00ed;
        public static final int et_Card_No=0x7f0a00ee;
        public static final int et_card_no=0x7f0a00ef;
        public static final int et_cvv=0x7f0a00f0;
        public static final int et_expMonth=0x7f0a00f1;
        public static final int et_expYear=0x7f0a00f2;
        public static final int img_cardType=0x7f0a0133;
        public static final int img_lib_atomlogo=0x7f0a0134;
        public static final int llMerchantCardDetails=0x7f0a0152;
        public static final int llSubmitCardDetails=0x7f0a0153;
        public static final int llexpiry=0x7f0a0154;
        public static final int payAmount=0x7f0a0197;
        public static final int paymentDetailsBoard=0x7f0a0198;
        public static final int progress_img=0x7f0a01a7;
        public static final int progress_tv1=0x7f0a01a8;
        public static final int progress_tv2=0x7f0a01a9;
        public static final int relativeLayout1=0x7f0a01b8;
        public static final int rl_header=0x7f0a01be;
        public static final int rl_main=0x7f0a01bf;
        public static final int sp_Exp_Month=0x7f0a01eb;
        public static final int sp_Exp_Year=0x7f0a01ec;
        public static final int spinner_textView=0x7f0a01f1;
        public static final int tt_MerchantDetails=0x7f0a022e;
        public static final int tt_spMonth=0x7f0a022f;
        public static final int tt_spYear=0x7f0a0230;
        public static final int tv_Card_Details_Label=0x7f0a0231;
        public static final int wv_nb_screen=0x7f0a0281;
    }

    public static final class layout{
        private layout() {
        }
        public static final int custom_spinner=0x7f0d004f;
        public static final int layout_card_payment_screen=0x7f0d007a;
        public static final int nb_txn_screen=0x7f0d0081;
        public static final int nb_webview_screen=0x7f0d0082;
        public static final int processing=0x7f0d0092;
        public static final int spinner_item=0x7f0d009c;
    }
    public static final class string{
        private string() {
        }
        public static final int Rs=0x7f100001;
        public static final int app_name=0x7f10001e;
        public static final int sp_month_sel=0x7f100086;
        public static final int sp_year_sel=0x7f100087;
    }
    public static final class style{
        private style() {
        }
        public static final int AppBaseTheme=0x7f110009;
        public static final int AppTheme=0x7f11000a;
    }

}
