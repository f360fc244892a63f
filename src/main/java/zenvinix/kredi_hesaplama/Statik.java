/*
 * Shared helpers for the screens: thousands-grouped number formatting, a one-button alert, a
 * blocking HTTP GET that returns the body as text, and a bank logo lookup. The lookup works from
 * two parallel arrays of names and icon names. GetBankLogo depends on AppContext, which an
 * activity must assign first, as MevHesView does in onCreate.
 */
package zenvinix.kredi_hesaplama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Statik {

	/**
	 * Groups digits using the default locale's separator. For example, 1234567 becomes 1,234,567
	 * in an English locale.
	 */
	public static String VirgulAyir(int rakam) {
		DecimalFormat formatter = new DecimalFormat("#,###,###");
		return formatter.format(rakam);
	}

	/**
	 * Shows a dialog whose single Tamam button runs onClickListener. Callers on a background
	 * thread post this call to the UI thread, as MevHesView does.
	 */
	public static void Alert(Activity activity, String mesaj,
			DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setNeutralButton("Tamam", onClickListener);
		alert.setMessage(mesaj);
		alert.show();
	}

	/**
	 * Runs synchronously, so it must not run on the main thread. Any failure is logged and yields
	 * an empty string instead of an exception.
	 */
	public static String GetWebContent(String url) {
		String str = "";
		Log.e("URL", url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(url);
			HttpResponse response = httpclient.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine strips line breaks and they are not added back, so a multi-line body
			// becomes one line. JSON parsing is unaffected, since line breaks between tokens carry
			// no meaning.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			str = sb.toString();
		} catch (Exception e) {
			Log.e("URL Error", e.toString());
		} finally {
			// Closes the connection, and with it the response stream, on success and on failure.
			httpclient.getConnectionManager().shutdown();
		}
		return str;
	}

	/**
	 * Index-aligned with BankaIconlari: entry i here names the drawable at index i there, so both
	 * arrays must keep the same order and length.
	 */
	public static String[] BankaIsimleri = new String[] {
        "A & T Bank",
        "Anadolubank",
        "Citibank",
        "Finansbank",
        "ING Bank",
        "Odeabank",
        "Tekstilbank",
        "Yapı Kredi",
        "ABank",
        "Bank Asya",
        "DD Mortgage",
        "Garanti Bankası",
        "Koçfinans",
        "Şeker Finans",
        "Türkiye Finans",
        "Ziraat Bankası",
        "Akbank",
        "BankPozitif",
        "DenizBank",
        "Halkbank",
        "KrediVer",
        "Şekerbank",
        "Türkiye İş Bankası",
        "Albaraka Türk",
        "Burgan Bank",
        "Fibabanka",
        "HSBC",
        "Kuveyt Türk",
        "TEB",
        "Vakıfbank"
	};

    public static String[] BankaIconlari = new String[] {
            "at_bank",
            "anadolu_bank",
            "citi_bank",
            "finans_bank",
            "ing",
            "odeabank",
            "tekstilbank",
            "yapikredi",
            "abank",
            "bank_asya",
            "mortgage",
            "garanti",
            "koc_bank",
            "seker",
            "turkiye_finans",
            "ziraat_bank",
            "akbank",
            "bank_pozitif",
            "deniz_bank",
            "halkbank",
            "krediver",
            "seker_bank",
            "isbank",
            "albaraka",
            "burgan",
            "fiba_bank",
            "hsbc",
            "kuveyt",
            "teb",
            "vakifbank"

    };

    /**
     * Must be assigned before GetBankLogo finds a matching name, because only that branch
     * dereferences it.
     */
    public static Context AppContext;

    /**
     * Scans for an exact, case-sensitive match and returns the launcher icon id when nothing
     * matches. On a match, getIdentifier returns 0 if no drawable with that icon name exists.
     */
    public static int GetBankLogo(String bankaAdi) {
        int ret = R.mipmap.ic_launcher;

        for(int i=0; i<BankaIsimleri.length; i++) {
            String bankaIsmi = BankaIsimleri[i];
            if(bankaAdi.equals(bankaIsmi)) {
                String isim = BankaIconlari[i];
                Log.e("Yapıstır", isim);
                ret = AppContext.getResources().getIdentifier(isim, "drawable", AppContext.getPackageName());
                break;
            }
        }

        return ret;

    }
}
