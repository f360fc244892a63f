/*
 * Shows deposit offers for the amount, term and term type that the calling screen left in the
 * static fields. onCreate puts those values into a query and starts GetData. GetData fetches JSON
 * in the background behind a progress dialog and turns each object into a Mevduat row in
 * mevduatList. It then hands an adapter over that same list to the ListView. The static fields
 * must be set before this activity starts, because they are read only once, in onCreate.
 */
package zenvinix.kredi_hesaplama;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MevHesView extends Activity {

	/**
	 * These three static fields carry the form input between screens; they hold strings such as
	 * "5000", "3" and "ayda".
	 */
	public static String tipi;
	public static String miktar;
	public static String sure;
	/**
	 * Filled on the background thread and then read by the adapter on the UI thread, once
	 * onPostExecute runs.
	 */
	List<Mevduat> mevduatList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mev_hesap_view);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Statik.AppContext = this;
		// Created before the task starts so that doInBackground has a list to add rows to.
		mevduatList = new ArrayList<Mevduat>();

		// Values go in as they are, without encoding; amount 1000, term 3 and type "ayda" give
		// tutar=1000&sure=3&tur=ayda.
		new GetData().execute("http://kredi.example/apps/kredi_hesapla.php?mevduat=1&tutar="
				+ miktar + "&sure=" + sure + "&tur=" + tipi);
	}

	/**
	 * onPreExecute shows the dialog on the UI thread, doInBackground fetches and parses, and
	 * onPostExecute binds the list and dismisses the same dialog held in dia.
	 */
	class GetData extends AsyncTask<String, Void, MevduatListeAdapter> {

		ProgressDialog dia;

		@Override
		protected void onPostExecute(MevduatListeAdapter listeAdapter) {

			// listeAdapter is null when the array was empty or when fetching or parsing threw; the
			// dialog is dismissed in every case.
			ListView lw = (ListView) findViewById(R.id.lw_sonuclar);
			lw.setAdapter(listeAdapter);
			dia.dismiss();
		}

		@Override
		protected void onPreExecute() {
			dia = ProgressDialog.show(MevHesView.this, "", "Yükleniyor", true,
					false);
		}

		@Override
		protected MevduatListeAdapter doInBackground(String... params) {
			MevduatListeAdapter adapter = null;
			try {
				String content = Statik.GetWebContent(params[0]);

				final JSONArray dizi = new JSONArray(content);

				if (dizi.length() == 0) {
					// Dialogs can only be created on the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Statik.Alert(MevHesView.this, "Seçtiğiniz kriterlere uygun kredi bulunamadı!", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Leaving the screen after the empty-result alert returns the
									// user to the input form.
									onBackPressed();
								}
							});
						}
					});
				} else {
					// A missing key throws and aborts the whole list. Rows already added stay in
					// mevduatList, but no adapter is returned.
					for (int i = 0; i < dizi.length(); i++) {
						Mevduat item = new Mevduat();
						JSONObject obj = dizi.getJSONObject(i);
						item.Banka = obj.getString("banka");
						item.Baslik = obj.getString("baslik");
						item.Faiz = obj.getString("faiz");
						item.Net = obj.getString("net");
						item.Toplam = obj.getString("toplam");
						mevduatList.add(item);
					}

					// Built only after every object has parsed.
					adapter = new MevduatListeAdapter();
				}
			} catch (Exception e) {
				// After any exception, adapter is still null.
				Log.e("Tasit Err", e.toString());
			}
			return adapter;
		}
	}

	class MevduatListeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mevduatList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call without reusing convertView.
			LayoutInflater vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.mev_li_item, parent, false);

			TextView baslik = (TextView) v.findViewById(R.id.li_title);
			TextView faiz = (TextView) v.findViewById(R.id.li_faiz_orani);
			TextView net = (TextView) v.findViewById(R.id.li_net);
			TextView kazanc = (TextView) v.findViewById(R.id.li_kazanc);
			TextView banka = (TextView) v.findViewById(R.id.li_banka);

			Mevduat data = mevduatList.get(position);

			baslik.setText(data.Baslik);
			banka.setText(data.Banka);
			faiz.setText(data.Faiz);
			net.setText(data.Net);
			// The server's toplam value is shown in the kazanc view.
			kazanc.setText(data.Toplam);
			return v;
		}
	}

}
