/*
 * Lists the loan offers that match the loan type, term, amount and vehicle or property value held
 * in the static fields, which must be set before this activity starts. onCreate picks the title,
 * icon and query from kredi and starts GetData. GetData shows a blocking progress dialog, fetches
 * and parses a JSON array on a background thread into Kredi objects appended to krediList, then
 * binds a ListeAdapter on the UI thread and dismisses the dialog. Tapping a row hands the matching
 * Kredi to KrediDetay through its static Postdata field and opens that screen.
 */
package zenvinix.kredi_hesaplama;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HesaplaView extends Activity
{
	/**
	 * These request inputs are appended to the query string as they are, so any text they hold
	 * goes into the URL unchanged.
	 */
	public static String miktar;
	public static String vade;
	public static String degeri;
	public static String kredi;
	/**
	 * Only the vehicle query reads this: 0 sends tipi=a, and any other value sends tipi=ikinci-el.
	 */
	public static int arac_tipi;
	/**
	 * Applied to the header on every onCreate, so a new value shows the next time the screen
	 * opens.
	 */
	public static int HeaderColor = Color.RED;
	
	/**
	 * Filled by GetData, and the adapter is built over this same list, so a ListView position is
	 * also an index here.
	 */
	List<Kredi> krediList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hesapla_view);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		Statik.AppContext = this;
		
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
	    header.setBackgroundColor(HeaderColor);
	    
	    krediList = new ArrayList<Kredi>();
	    
		// kredi must be non-null. A value other than the three handled here starts no request and
		// leaves the list empty.
		if(kredi.equals("tasit")) //Taşıt Kredisi
		{
			TextView title = (TextView) findViewById(R.id.title);
			title.setText("Taşıt Kredisi Hesaplama");
			ImageView icon = (ImageView) findViewById(R.id.icon);
			icon.setImageResource(R.drawable.car_icon);
			String tipi;
			if(arac_tipi==0)
			{
				tipi = "a";
			}
			else
			{
				tipi = "ikinci-el";
			}
			// Keeps what stands before the first space. This overwrites the static field with the
			// bare month count, so "24 Ay" becomes "24", which Kredi.Vade then carries, and a
			// recreated screen keeps "24".
			vade = vade.split(" ")[0];
			GetData gd = new GetData();
			gd.execute("http://api.example/apps/kredi_hesapla.php?kredi=tasit&vade="+vade+"&tipi="+tipi+"&miktar="+miktar);
		}
		else if(kredi.equals("konut")) //Konut Kredisi
		{
			TextView title = (TextView) findViewById(R.id.title);
			title.setText("Konut Kredisi Hesaplama");
			ImageView icon = (ImageView) findViewById(R.id.icon);
			icon.setImageResource(R.drawable.konut_icon);
			vade = vade.split(" ")[0];
			GetData gd = new GetData();
			gd.execute("http://api.example/apps/kredi_hesapla.php?kredi=konut&vade="+vade+"&miktar="+miktar+"&konut_degeri="+degeri);
		}
		else if(kredi.equals("ihtiyac")) //İhtiyaç Kredisi
		{
			TextView title = (TextView) findViewById(R.id.title);
			title.setText("İhtiyaç Kredisi Hesaplama");
			ImageView icon = (ImageView) findViewById(R.id.icon);
			icon.setImageResource(R.drawable.money_icon);
			vade = vade.split(" ")[0];
			GetData gd = new GetData();
			gd.execute("http://api.example/apps/kredi_hesapla.php?kredi=ihtiyac&vade="+vade+"&miktar="+miktar);
		}
	}
	
	/**
	 * Runs once per onCreate, with the request URL as its single parameter.
	 */
	class GetData extends AsyncTask<String, Void, ListeAdapter>
	{
		ProgressDialog dia;
		@Override
		protected void onPostExecute(ListeAdapter listeAdapter) 
		{
			ListView lw = (ListView) findViewById(R.id.lw);
			lw.setAdapter(listeAdapter);
			
			lw.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int i, long n) 
					{
						// Position i indexes krediList directly because the adapter shows that
						// list in the same order.
						KrediDetay.Postdata = krediList.get(i);
						Intent intent = new Intent(HesaplaView.this,KrediDetay.class);
						startActivity(intent);
					}
					
			});
			
			// Also reached when the adapter is null, after an empty result or an error, so the
			// list stays empty.
			dia.dismiss();
		}
		@Override
		protected void onPreExecute() 
		{
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			dia = ProgressDialog.show(HesaplaView.this, "", "Yükleniyor",true,false);
		}
		@Override
		protected ListeAdapter doInBackground(String... params) 
		{
			ListeAdapter adapter = null;
			try
			{
			    String content = Statik.GetWebContent(params[0]);
			    JSONArray dizi = new JSONArray(content);
			    // An empty array builds no adapter. The alert's button leaves this screen through
			    // onBackPressed.
			    if(dizi.length()==0)
			    {
			    	//Bulunamadı.. Dialogs can only be created on the UI thread
			    	runOnUiThread(new Runnable()
			    	{
			    		@Override
			    		public void run()
			    		{
					    	Statik.Alert(HesaplaView.this, "Seçtiğiniz kriterlere uygun kredi bulunamadı!", new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									HesaplaView.this.onBackPressed();
								}
							});
			    		}
			    	});
			    }
			    else
			    {
			    	// Every object needs all eight keys, because getString throws on a missing
			    	// one. The catch below then returns null, and items added before the bad one
			    	// stay in krediList.
			    	for(int i =0;i<dizi.length();i++)
				    {
				    	JSONObject obj = dizi.getJSONObject(i);
				    	
				    	Kredi kredi = new Kredi();
				    	kredi.Logo = Statik.GetBankLogo(obj.getString("banka"));
				    	kredi.Aciklama = obj.getString("baslik");
				    	kredi.Banka = obj.getString("banka");
				    	kredi.Oy = obj.getString("oy");
				    	kredi.Oran = obj.getString("oran");
				    	kredi.TopFaiz = obj.getString("top_faiz");
				    	kredi.Odeme = obj.getString("aylik");
				    	kredi.ToplamOdeme = obj.getString("genel_top");
				    	// Every offer gets the same bare month count, for example "24", which the
				    	// detail screen shows as "24 Ay".
				    	kredi.Vade = vade;
				    	kredi.TabloLink = obj.getString("link");
				    	
				    	krediList.add(kredi);
				    }
				    
				    adapter = new ListeAdapter(HesaplaView.this,krediList);
			    }		    
			}
			catch(Exception ex)
			{
				// A failure while fetching or parsing is only logged, and a null adapter is
				// returned.
				Log.e("Tasit Err",ex.toString());
			}
			return adapter;
		}
		
	}
}
