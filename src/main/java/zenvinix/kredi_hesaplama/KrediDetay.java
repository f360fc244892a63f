/*
 * Shows one loan taken from the static Postdata, which must be non-null before this activity
 * starts. HesaplaView sets it when a row is tapped. onCreate fills the summary views and starts
 * OdemePlani. OdemePlani fetches the payment plan for Postdata.TabloLink on a background thread
 * and turns each JSON object into a map of seven strings. On the UI thread it hides the progress
 * bar and adds one table row per month showing four of those strings. Tapping a row opens a dialog
 * with all seven values for that month.
 */
package zenvinix.kredi_hesaplama;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KrediDetay extends Activity
{
	/**
	 * Read once in onCreate, so a null here stops the screen at the first use of the logo.
	 */
	public static Kredi Postdata = null;
	/**
	 * Replaced by each OdemePlani run. The same list object is passed on to onPostExecute.
	 */
	List<HashMap<String, String>> planList = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kredi_detay_view);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		ImageView icon = (ImageView)findViewById(R.id.icon);
		icon.setImageResource(Postdata.Logo);
		
		TextView banka = (TextView)findViewById(R.id.banka);
		TextView kredi = (TextView)findViewById(R.id.kredi_adi);
		TextView vade = (TextView)findViewById(R.id.vade);
		TextView oran = (TextView)findViewById(R.id.oran);
		TextView toplam_faiz = (TextView)findViewById(R.id.toplam_faiz);
		TextView odeme = (TextView)findViewById(R.id.odeme);
		TextView genel_top = (TextView)findViewById(R.id.genel_top);
		
		banka.setText(Postdata.Banka);
		kredi.setText(Postdata.Aciklama);
		// Vade holds only the month count, so "24" is shown as "24 Ay".
		vade.setText(Postdata.Vade+" Ay");
		oran.setText(Postdata.Oran);
		toplam_faiz.setText(Postdata.TopFaiz);
		odeme.setText(Postdata.Odeme);
		genel_top.setText(Postdata.ToplamOdeme);
		
		OdemePlani plan = new OdemePlani();
		// Runs with no parameters, because the URL comes from Postdata.
		plan.execute();
	}
	
	class OdemePlani extends AsyncTask<String, Void, List<HashMap<String, String>>>
	{
		ProgressBar pb;
		@Override
		protected void onPreExecute() 
		{
			// Looked up on the UI thread before the background work starts, and hidden in
			// onPostExecute.
			pb = (ProgressBar)KrediDetay.this.findViewById(R.id.progressBar);
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) 
		{
			// A fresh list per run. If parsing fails partway, the items read so far are still
			// returned and shown.
			planList = new ArrayList<HashMap<String,String>>();
			try
			{
				// TabloLink is appended as the plan parameter exactly as received.
				String content = Statik.GetWebContent("http://api.example/apps/kredi_hesapla.php?plan="+Postdata.TabloLink);
			    JSONArray dizi = new JSONArray(content);
			    
			    for(int i=0;i<dizi.length();i++)
			    {
			    	JSONObject obj = dizi.getJSONObject(i);
			    	HashMap<String, String> item = new HashMap<String, String>();
			    	// All seven keys are kept. The row shows ay, odeme, ana_para and kalan, and
			    	// the dialog also shows faiz, kkdf and bsmv.
			    	item.put("ay", obj.getString("ay"));
			    	item.put("odeme", obj.getString("odeme"));
			    	item.put("ana_para",obj.getString("ana_para"));
			    	item.put("faiz", obj.getString("faiz"));
			    	item.put("kkdf", obj.getString("kkdf"));
			    	item.put("bsmv", obj.getString("bsmv"));
			    	item.put("kalan", obj.getString("kalan"));
			    	
			    	planList.add(item);
			    	
			    }
			}
			catch(Exception ex)
			{
				Log.e("Plan err",ex.toString());
			}
			return planList;
		}
		
		@Override
		protected void onPostExecute(final List<HashMap<String, String>> liste) 
		{
			// Hidden whether or not any rows came back.
			pb.setVisibility(View.INVISIBLE);
			TableLayout tablo = (TableLayout)KrediDetay.this.findViewById(R.id.tb_plan);
			try
			{
				// The columns are added in this order: month, payment, principal, remaining
				// balance, then an indicator icon.
				for(int i=0;i<liste.size();i++)
				{
					// Declared final so the click listener below captures this month's map and not
					// the loop variable.
					final HashMap<String, String> obj = liste.get(i);
					
					final TableRow row = new TableRow(KrediDetay.this);
					TextView ay = new TextView(KrediDetay.this);
					ay.setText(obj.get("ay"));
					ay.setTextColor(Color.parseColor("#333333"));
					row.addView(ay);
					
					TextView odeme = new TextView(KrediDetay.this);
					odeme.setText(obj.get("odeme"));
					odeme.setTextColor(Color.parseColor("#333333"));
					row.addView(odeme);
					
					TextView ana_para = new TextView(KrediDetay.this);
					ana_para.setText(obj.get("ana_para"));
					ana_para.setTextColor(Color.parseColor("#333333"));
					row.addView(ana_para);
					
					TextView kalan = new TextView(KrediDetay.this);
					kalan.setText(obj.get("kalan"));
					kalan.setTextColor(Color.parseColor("#333333"));
					row.addView(kalan);
					
					row.setBackgroundResource(R.drawable.border_bottom);
					ImageView indicator = new ImageView(KrediDetay.this);
					indicator.setImageResource(R.drawable.indicator);
					row.addView(indicator);
					
					// Set after the background because setting a background drawable can replace
					// the view's padding with the drawable's own.
					row.setPadding(5, 10, 0, 10);
					
					row.setOnClickListener(new View.OnClickListener() 
					{					
						@Override
						public void onClick(View v) 
						{
							AlertDialog.Builder ale = new AlertDialog.Builder(KrediDetay.this);
							// The empty frame becomes the dialog's custom view, and tablo_detay is
							// inflated into it below.
							FrameLayout frame = new FrameLayout(KrediDetay.this);
							ale.setView(frame);
							
							// This dialog is never shown; it only supplies a LayoutInflater.
							// ale.show() later builds and shows a new dialog from the same
							// builder, holding the filled frame.
							AlertDialog dia = ale.create();
							
							LayoutInflater li = dia.getLayoutInflater();
							// With frame as root, the layout is attached to it and frame is
							// returned, so the lookups below search inside it.
							View view = li.inflate(R.layout.tablo_detay, frame);
							
							TextView dt_ay = (TextView)view.findViewById(R.id.dt_ay);
							dt_ay.setText(obj.get("ay"));
							
							TextView dt_bsmv = (TextView)view.findViewById(R.id.dt_bsmv);
							dt_bsmv.setText(obj.get("bsmv"));
							
							TextView dt_faiz = (TextView)view.findViewById(R.id.dt_faiz);
							dt_faiz.setText(obj.get("faiz"));
							
							TextView dt_kalan = (TextView)view.findViewById(R.id.dt_kalan);
							dt_kalan.setText(obj.get("kalan"));
							
							TextView dt_kkdf = (TextView)view.findViewById(R.id.dt_kkdf);
							dt_kkdf.setText(obj.get("kkdf"));
							
							TextView dt_odeme = (TextView)view.findViewById(R.id.dt_odeme);
							dt_odeme.setText(obj.get("odeme"));
							
							TextView dt_para = (TextView)view.findViewById(R.id.dt_para);
							dt_para.setText(obj.get("ana_para"));
							
							// A null listener means the button only closes the dialog.
							ale.setNeutralButton("Tamam", null);
							ale.show();
						}
					});
					
					tablo.addView(row);
				}
			}
			catch(Exception ex)
			{
				// A failure while building rows is logged, and rows added before it stay in the
				// table.
				Log.e("Tablo err", ex.toString());
			}
		}
		
	}
}
