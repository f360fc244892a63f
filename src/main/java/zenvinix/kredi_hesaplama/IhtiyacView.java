/*
 * Collects the amount and term for a personal loan and starts HesaplaView with them in its static
 * fields. On a button click, either a preloaded interstitial ad is shown and the same checks run
 * once it is closed, or, when no ad is ready, they run at once. Only a non-empty amount above zero
 * launches the result screen.
 */
package zenvinix.kredi_hesaplama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class IhtiyacView extends Activity
{
	/**
	 * The selected label is passed whole; HesaplaView cuts it down to the number before the space.
	 */
	String[] Vadeler = new String[] { "3 Ay","4 Ay","5 Ay","6 Ay","9 Ay","12 Ay","18 Ay","24 Ay","30 Ay","36 Ay"};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ihtiyac_view);		
		
		final RelativeLayout header = (RelativeLayout)findViewById(R.id.header);
		final EditText miktar = (EditText)findViewById(R.id.miktar);
		
		NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		final InterstitialAd inter = new InterstitialAd(this);
		inter.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
		inter.loadAd(new AdRequest.Builder().build());
		
		ArrayAdapter<String> vade = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Vadeler);
		vade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		final Spinner sp_vade = (Spinner) findViewById(R.id.sp_vade);
		sp_vade.setAdapter(vade);
		
		Button hesapla = (Button)findViewById(R.id.hesapla);
		hesapla.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The listener is attached right after show(); the else branch repeats the same
				// checks for when no ad is loaded, so the two paths must be kept in step.
				if(inter.isLoaded()) 
				{
					inter.show();
					 inter.setAdListener(new AdListener() 
					 {
						 @Override
						public void onAdClosed()
						 {
							 String a = miktar.getText().toString().trim();
								if(a.equals(""))
								{
									Toast.makeText(IhtiyacView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
								}
								else
								{
									// An empty field gets a toast, while zero or a negative amount
									// does nothing at all.
									if(Integer.parseInt(a)>0)
									{
										HesaplaView.miktar = miktar.getText().toString().trim();
										// The spinner position indexes Vadeler because its adapter
										// was built from that array.
										HesaplaView.vade = Vadeler[sp_vade.getSelectedItemPosition()];
										HesaplaView.kredi ="ihtiyac";
										// Sets the header color HesaplaView applies for this loan
										// type.
										HesaplaView.HeaderColor= Color.parseColor("#C9A030");
										Intent intent = new Intent(IhtiyacView.this,HesaplaView.class);
										startActivity(intent);
									}
								}
						 }
					 });											
				}
				else 
				{
					String a = miktar.getText().toString().trim();
					if(a.equals(""))
					{
						Toast.makeText(IhtiyacView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
					}
					else
					{
						if(Integer.parseInt(a)>0)
						{
							HesaplaView.miktar = miktar.getText().toString().trim();
							HesaplaView.vade = Vadeler[sp_vade.getSelectedItemPosition()];
							HesaplaView.kredi ="ihtiyac";
							HesaplaView.HeaderColor= Color.parseColor("#C9A030");
							Intent intent = new Intent(IhtiyacView.this,HesaplaView.class);
							startActivity(intent);
						}
					}
				}
			}
		});
	}
}
