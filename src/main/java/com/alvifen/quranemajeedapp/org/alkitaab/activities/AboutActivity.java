/*
 * Shows one of two fixed Urdu texts on a screen with a toolbar, choosing between them by whether
 * the launching intent carries an "authorIntro" extra. onCreate applies the theme before inflating
 * the layout, installs the toolbar as the action bar with an up arrow, and styles the single
 * TextView from the Urdu font settings and the stored font size. It then sets the chosen text and
 * a matching title, and adds line spacing when the selected font asks for it. Pressing the up
 * arrow closes the screen.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;

public class AboutActivity extends AppCompatActivity  {

    /**
     * Refers to the activity itself, and is passed to the helpers that need a Context.
     */
    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the window and theme settings are already in place when
        // the layout inflates.
        Util.setupTheme(context, getWindow(), false);

        setContentView(R.layout.activity_about);

        // The toolbar has to be set as the support action bar before getSupportActionBar below can
        // return it.
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so every later use of actionBar is guarded,
        // including the title calls in both branches.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Only the presence of the key matters and its value is never read, so an extra holding
        // false still selects the author introduction.
        boolean showAuthorIntroduction = getIntent().hasExtra("authorIntro");

        TextView about = findViewById(R.id.about_text);
        about.setTypeface(Settings.UrduFont.getSelectedFont(context));
        // intValue drops any fractional part of the stored size, so a stored 18.5 would be applied
        // as 18. setTextSize with one argument treats the number as scaled pixels.
        about.setTextSize(PreferenceUtil.getUrduTextFontSize(context).intValue());

        // Each branch sets both the body text and the toolbar title, so the two always describe
        // the same content.
        if (showAuthorIntroduction) {
            String aboutAuthor = "تفسیر الکتاب\n" +
                    "ڈاکٹر محمد عثمان (رح) \n" +
                    "ڈاکٹر صاحب ٩ جون ١٩١٩ ء کو کلکتہ میں پیدا ہوئے ۔ ان کے والد گرامی مولوی ضیاء الرحمن (رح) تعالیٰ علیہ کلکتہ کی مرکزی مسجد اہلحدیث کے امام تھے۔ اس طرح ڈاکٹر صاحب کی تعلیم و تربیت خالص دینی ماحول میں ہوئی۔ شروع ہی سے ذہین و فطین تھے اور ادب سے گہرا لگاؤ تھا۔ ١٩٣٩ ء میں انٹر میڈیت امتیازی نمبروں میں پاس کیا اور کلکتہ میڈیکل کالج میں داخلہ لینے والے دس مسلمان طلبہ میں سے تھے۔ ١٩٤٦ ء میں ایم بی بی ایس کی ڈگری حاصل کی اور ١٩٤٨ ء میں پاکستان ہجرت کی دو سال کراچی میں پرائیویٹ ہسپتال میں کام کیا اور پہر دو سال فوج میں ملازمت کی جو بوجہ خرابی صحت چھوڑنا پڑی ۔ ١٩٥٤ ء میں خیر پور سندھ میں گورنمنٹ اسسٹنٹ ڈائریکٹر ہیلتھ سروسز حیدر آباد ریٹائر ہوئے۔ \n" +
                    "ڈاکٹر صاحب بہت اچھے ماہر امراض چشم تھے لیکن انہوں نے ریٹائر منٹ کے بعد نجی کلینک قائم کرنے کے بجائے اپنی خدمات بلامعاوضہ نابیناؤں کے ایک رفاعی ادارے کو پیش کردیں اور کئی ساتل تک جز وقتی کام کرتے رہے ۔ یوں انہوں نے ایمان و اعمال صالحہ کا حقیقی سرمایہ جمع کرنے میں اپنی عمر گزار دی۔ \n" +
                    "ڈاکٹر صاحب کو \" الکتاب \" کی تحریک چند عیسائی مشنری اداروں کی اس اسکیم سے ہوئی جس کے تحت وہ عوام الناس اور خصوصاً طلبہ میں بائیبل مفت تقسیم کرتے ہیں ۔ ڈاکٹر صاحب کے ذہن میں یہ بات کھٹک گئی کہ مسلمانوں کو بھی اسی طرح کی اسکیم شروع کرنی چاہیے جس کے ذریعے قرآن پاک کو نوجوان نسل میں عام کیا جائے۔ \n" +
                    "١٩٨٠ ء میں اپنی ریٹائر منٹ کے بعد ڈاکٹر صاحب نے اس خیال کو عملی جامہ پہنانے کا بیڑا اٹھایا اور چار سال کی محنت شافہ کے بعد انہوں نے \" الکتاب \" کے نام سے قرآنی ترجمہ اور مختصر حواشی تیار کرلی۔ ١٩٨٤ ء میں \" الکتاب \" کا پہلا ایڈیشن شائع ہوا ۔\n" +
                    "قرآن فاؤنڈیشن کی بنیاد ڈاکٹر صاحب نے اسی اثنا میں رکھی جسکا مقصد عوام الناس اور بالخصوص طلباء میں قرآن مجید کی تعلیمات کو پھیلانا تھا۔ \n" +
                    "موجودہ چودہواں ایڈیشن ولایت سنز نے بڑے اہتمام سے شائع کیا ہے ۔ اور اس سے پہلے تیرہواں ایڈیشن قرآن سنز نے شائع کیا تھا۔";

            about.setText(aboutAuthor);

            if (actionBar != null)
                actionBar.setTitle("Tafseer Introduction");
        } else {
            String intro = "ہر طرح کی تعریف اور حمدوثنا اللہ تعالیٰ ہی کے لئے ہے جو تمام جہانوں کا پروردگار ہے اور کروڑ ہا درود و سلام اللہ کے پیارے نبی محمد مصطفیٰ ﷺ کی ذاتِ اقدس پر۔\n" +
                    "-------------------\n" +
                    "اللہ تعالیٰ کا فضل اور احسان ہے کہ اُس نے اِس عاجز اور کم علم بندے کو اپنے کلامِ پاک کی خدمت کی توفیق عطا فرمائی۔ میرا اس بات پر کامل یقین ہے کہ انسان کی دنیا اور آخرت کی حقیقی فلاح کا واحد ذریعہ قرآن و سنت کی اتباع ہے۔ بحیثیت مسلمان ہماری ذمہ داری ہے کہ قرآن و سنت کو سمجھیں، اس پر عمل کریں اور دوسرے لوگوں تک اس تعلیم کو پہنچائیں۔ یہی احساسِ ذمہ داری اس اپلیکیشن کے بنانے کا موجب بنا جس کے پیش نظر یہ ضرورت تھی کہ قرآن و سنت کی تعلیمات کو اس انداز میں پیش کیا جائے کہ ہم آسانی اور سہولت کے ساتھ ان کو پڑھ سکیں، سمجھ سکیں اور اپنے عزیز و اقارب تک اس تعلیم کو پہنچا سکیں۔\n" +
                    "-------------------\n" +
                    "اس اپلیکیشن کا ٹیسکٹ ڈیٹا ایزی قرآن وا حدیث سافٹ ویئر، قرآن ایکسپلورر ڈاٹ کام اور خزائن الہدایت سافٹ ویئر سے لیا گیا ہے۔ جن حضرات نے ان سافٹ ویئر اور ویب سائٹ کو بنانے میں اپنی خدمات سرانجام دیں میں ان سب کا تہہ دل سے مشکور ہوں اور دعاگو ہوں کہ اللہ تعالیٰ ان کو اس خدمت کے لئے دنیا اور آخرت میں اجر عظیم عطا فرمائے۔ آمین\n" +
                    "-------------------\n" +
                    "الحمد للہ، محض اللہ تعالیٰ کے فضل اور احسان سے ہم نے اس ایپ کو بغیر کسی معاوضے کے تیار کیا ہے اور پلے سٹور پر فی سبیل اللہ شائع کیا ہے۔ اس سے ہمارا مقصد کوئی مالی فوائد حاصل کرنا نہیں بلکہ صرف اللہ تعالیٰ کی رضا اور خوشنودی ہے۔ اس لئے ہم نے اس میں کوئی اشتہارات نہیں لگائے اور کسی قسم کی فنڈنگ اور عطیات بھی قبول نہیں کرتے۔ الحمد للہ، اس کار خیر کی توفیق پر ہم اللہ  تعالیٰ کا شکر ادا کرتے ہیں اور  اللہ تعالیٰ ہی سے اس کے اجر کی امید رکھتے ہیں انشاءاللہ  (ان اجری الا علی اللہ)۔\n" +
                    "-------------------\n" +
                    "آخر میں اللہ تعالیٰ سے دعا ہے کہ وہ اس چھوٹی سی کاوش کو ہم سب کے ایمان اور عمل میں ترقی کا ذریعہ بنائے، اس کو بناتے وقت ہم سے جو غلطیاں اور کوتاہیاں ہوئیں انہیں معاف فرمائے اور اپنی لامحدود رحمت کی وجہ سے میری، میرے والدین، عزیز و اقارب اور پوری امت مسلمہ کی بخشش فرمائے۔ آمین\n" +
                    "طالبِ دعا\n" +
                    "احمد کریم";

            about.setText(intro);

            if (actionBar != null)
                actionBar.setTitle("App Introduction");
        }

        // Runs after the text is set and applies to whichever branch ran. Both arguments of
        // setLineSpacing are 1.1: the first is extra spacing added in pixels and the second
        // multiplies the line height. A 20 px line therefore becomes 20 × 1.1 + 1.1 = 23.1 px.
        if(Settings.UrduFont.applyLineSpacing(context))
            about.setLineSpacing(1.1f,1.1f);
    }

    /**
     * Handles the up arrow enabled in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        // android.R.id.home is the id the framework gives the up arrow. finish() closes this
        // screen and returns to whatever is below it in the back stack, rather than opening a
        // parent activity.
        if (id == android.R.id.home) {
            finish();
        }
        // The base class still gets the item after finish() has been called, and its return value
        // is passed back unchanged.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only forwards the configuration change to the base class and adds no handling of its own.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
