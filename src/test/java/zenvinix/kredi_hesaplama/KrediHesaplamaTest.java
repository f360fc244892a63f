/*
 * Drives each loan and deposit form through Robolectric, from typing inputs and pressing the
 * calculate button to the result list, one offer's detail and its monthly plan, checking the texts
 * each screen shows. Forms hand their inputs to the result screens through static fields on
 * HesaplaView and MevHesView, which the tests read right after the click. Result screens fill
 * their lists off the main thread, so every check of fetched data first waits in bekle. The
 * helpers keep the needed order: idle the main looper, click, idle again, then take the Intent the
 * form started and launch its screen by hand.
 */
package zenvinix.kredi_hesaplama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each form from its launcher entry to its results. The result screens fetch from
 * stubs/KrediSunucu.java, which the build starts before the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class KrediHesaplamaTest {

    /**
     * setup drives create, start and resume, so the layout is inflated before any findViewById.
     */
    static <T extends Activity> T ac(Class<T> ekran) {
        return Robolectric.buildActivity(ekran).setup().get();
    }

    static void yaz(Activity a, int id, String metin) {
        ((EditText) a.findViewById(id)).setText(metin);
    }

    static void sec(Activity a, int id, int konum) {
        ((Spinner) a.findViewById(id)).setSelection(konum);
    }

    /**
     * The first idle runs work already posted, such as spinner selections, before the click reads
     * the form; the second runs what the click posted, such as a toast, an alert or a started
     * screen.
     */
    static void hesapla(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.hesapla).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that a started, as the system would; fails when a started another or none. */
    static <T extends Activity> T sonrakiniAc(Activity a, Class<T> ekran) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ekran.getName(), i.getComponent().getClassName());
        // Building from the started Intent hands its extras to the new screen, as the system
        // would.
        return Robolectric.buildActivity(ekran, i).setup().get();
    }

    /** Lets the AsyncTask's background thread finish and its result reach the UI thread. */
    static void bekle(BooleanSupplier kosul) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds in all, idling the looper
        // each round so results posted from the background thread are delivered; the assert below
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !kosul.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(kosul.getAsBoolean());
    }

    static String yazi(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String uyari() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void dortGirisEkraniBaslatilirVeAcilir() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent giris = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("zenvinix.kredi_hesaplama");
        List<String> ekranlar = new ArrayList<>();
        // Each launcher activity of the package is recorded as class=label and is built through
        // setup, so one that fails to open fails the test.
        for (ResolveInfo ri : pm.queryIntentActivities(giris, 0)) {
            ekranlar.add(ri.activityInfo.name + "=" + ri.loadLabel(pm));
            Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class),
                    new Intent(giris).setClassName(ri.activityInfo.packageName, ri.activityInfo.name)).setup();
        }
        // Natural-order sorting makes the comparison independent of the order in which entries are
        // resolved.
        ekranlar.sort(null);
        assertEquals("[zenvinix.kredi_hesaplama.IhtiyacView=İhtiyaç Kredisi, zenvinix.kredi_hesaplama.KonutView=Konut Kredisi, "
                + "zenvinix.kredi_hesaplama.MevduatView=Mevduat Hesaplama, zenvinix.kredi_hesaplama.TasitView=Taşıt Kredisi]",
                ekranlar.toString());
    }

    @Test
    public void tasitTeklifleriPlaniVeAyDetayi() throws Exception {
        TasitView form = ac(TasitView.class);
        // With the amount empty, the form shows a toast and starts nothing.
        hesapla(form);
        assertEquals("Lütfen bir miktar girin", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        yaz(form, R.id.miktar, "100000");
        // Type position 1 yields arac_tipi 1 and term position 5 yields "12 Ay", as the asserts
        // below check.
        sec(form, R.id.sp_kredi_tipi, 1);
        sec(form, R.id.sp_vade, 5);
        hesapla(form);
        assertEquals("tasit", HesaplaView.kredi);
        assertEquals(1, HesaplaView.arac_tipi);
        assertEquals("100000", HesaplaView.miktar);
        assertEquals("12 Ay", HesaplaView.vade);
        assertEquals(Color.parseColor("#368CFF"), HesaplaView.HeaderColor);

        HesaplaView liste = sonrakiniAc(form, HesaplaView.class);
        ListView lw = liste.findViewById(R.id.lw);
        // The adapter is only set once the fetched offers arrive, so a non-null adapter marks the
        // end of loading.
        bekle(() -> lw.getAdapter() != null);
        assertEquals("Taşıt Kredisi Hesaplama", yazi(liste.getWindow().getDecorView(), R.id.title));
        assertEquals(3, lw.getAdapter().getCount());
        View satir = lw.getAdapter().getView(0, null, lw);
        assertEquals("Taşıt Kredisi", yazi(satir, R.id.desc));
        assertEquals("%2,79", yazi(satir, R.id.oran));
        // Worked figures: 10.256,04 × 12 gives the 123.072,45 total, and 123.072,45 − 100.000
        // leaves the 23.072,45 interest shown on the detail screen.
        assertEquals("10.256,04 TL", yazi(satir, R.id.odeme));
        assertEquals("123.072,45 TL", yazi(satir, R.id.toplam));
        assertEquals(R.drawable.akbank, shadowOf(((ImageView) satir.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());

        lw.performItemClick(satir, 0, 0);
        View detay = sonrakiniAc(liste, KrediDetay.class).getWindow().getDecorView();
        assertEquals("Akbank", yazi(detay, R.id.banka));
        assertEquals("12 Ay", yazi(detay, R.id.vade));
        assertEquals("23.072,45 TL", yazi(detay, R.id.toplam_faiz));
        assertEquals("10.256,04 TL", yazi(detay, R.id.odeme));

        TableLayout plan = detay.findViewById(R.id.tb_plan);
        bekle(() -> plan.getChildCount() > 1);
        // One header row plus one row per month, so 12 months give 13 children.
        assertEquals(1 + 12, plan.getChildCount());
        // Child 12 is the last month, which must leave a balance of 0,00 and pay the same
        // instalment as every other month.
        plan.getChildAt(12).performClick();
        View ay = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("12", yazi(ay, R.id.dt_ay));
        assertEquals("10.256,04 TL", yazi(ay, R.id.dt_odeme));
        assertEquals("0,00 TL", yazi(ay, R.id.dt_kalan));

        // Turning the device recreates the list screen after onCreate has cut vade to "12".
        ListView yeni = Robolectric.buildActivity(HesaplaView.class).setup().recreate().get().findViewById(R.id.lw);
        // The recreated screen must fetch and show the same three offers again.
        bekle(() -> yeni.getAdapter() != null);
        assertEquals(3, yeni.getAdapter().getCount());
    }

    @Test
    public void konutTutarSinirlariVeTeklifleri() throws Exception {
        KonutView form = ac(KonutView.class);
        yaz(form, R.id.deger, "400000");
        hesapla(form);
        assertEquals("Lütfen bir miktar girin", ShadowToast.getTextOfLatestToast());

        yaz(form, R.id.miktar, "9999");
        hesapla(form);
        // Amounts under the minimum raise an alert dialog rather than a toast, and nothing is
        // started.
        assertEquals("En az 10.000 TL kredi çekebilirsiniz.", uyari());

        yaz(form, R.id.miktar, "300001");
        hesapla(form);
        // 75% of a 400.000 home value is 300.000, so 300.001 is refused while 300.000 on the next
        // try goes through.
        assertEquals("Çekmek istediğiniz tutar, konut değerinin %75 inden fazla olamaz.\nEn fazla 300,000 TL çekebilirsiniz.", uyari());
        assertNull(shadowOf(form).getNextStartedActivity());

        yaz(form, R.id.miktar, "300000");
        // Term position 15 yields "108 Ay".
        sec(form, R.id.sp_vade, 15);
        hesapla(form);
        assertEquals("konut", HesaplaView.kredi);
        assertEquals("300000", HesaplaView.miktar);
        assertEquals("400000", HesaplaView.degeri);
        assertEquals("108 Ay", HesaplaView.vade);
        assertEquals(Color.parseColor("#31B242"), HesaplaView.HeaderColor);

        HesaplaView liste = sonrakiniAc(form, HesaplaView.class);
        ListView lw = liste.findViewById(R.id.lw);
        bekle(() -> lw.getAdapter() != null);
        assertEquals(3, lw.getAdapter().getCount());
        assertEquals("8.034,07 TL", yazi(lw.getAdapter().getView(0, null, lw), R.id.odeme));
    }

    @Test
    public void ihtiyacUygunTeklifYoksaUyari() throws Exception {
        IhtiyacView form = ac(IhtiyacView.class);
        hesapla(form);
        assertEquals("Lütfen bir miktar girin", ShadowToast.getTextOfLatestToast());

        yaz(form, R.id.miktar, "5000000");
        // 5.000.000 lies above the largest amount any personal-loan offer takes, so the fetched
        // list is empty.
        sec(form, R.id.sp_vade, 9);
        hesapla(form);
        assertEquals("ihtiyac", HesaplaView.kredi);
        assertEquals("5000000", HesaplaView.miktar);
        assertEquals("36 Ay", HesaplaView.vade);
        assertEquals(Color.parseColor("#C9A030"), HesaplaView.HeaderColor);

        sonrakiniAc(form, HesaplaView.class);
        // While fetching, the latest dialog is the progress dialog; once another dialog replaces
        // it, the empty result has been handled.
        bekle(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Seçtiğiniz kriterlere uygun kredi bulunamadı!", uyari());
    }

    @Test
    public void mevduatSureBirimiVeTeklifleri() throws Exception {
        MevduatView form = ac(MevduatView.class);
        yaz(form, R.id.miktar, "10000");
        hesapla(form);
        assertEquals("Lütfen bir miktar girin", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        yaz(form, R.id.sure, "3");
        // Unit position 1 yields the unit "ayda", months.
        sec(form, R.id.sp_sure_tipi, 1);
        hesapla(form);
        assertEquals("10000", MevHesView.miktar);
        assertEquals("3", MevHesView.sure);
        assertEquals("ayda", MevHesView.tipi);

        MevHesView liste = sonrakiniAc(form, MevHesView.class);
        ListView lw = liste.findViewById(R.id.lw_sonuclar);
        bekle(() -> lw.getAdapter() != null);
        assertEquals(3, lw.getAdapter().getCount());
        View satir = lw.getAdapter().getView(0, null, lw);
        assertEquals("Odeabank", yazi(satir, R.id.li_banka));
        assertEquals("%42,50", yazi(satir, R.id.li_faiz_orani));
        // Worked figures: 10.000 × 42,5% × 3/12 = 1.062,50, less 15% withholding gives 903,125,
        // shown as 903,13; added to the 10.000 deposit this gives 10.903,13.
        assertEquals("903,13 TL", yazi(satir, R.id.li_net));
        assertEquals("10.903,13 TL", yazi(satir, R.id.li_kazanc));
    }
}
