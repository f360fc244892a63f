/*
 * Binds a list of Kredi offers to the rows of HesaplaView's result list. getCount follows the
 * list's size, and getView inflates a new li_item row for each position and fills its logo, title,
 * rate, monthly and total payment from that position's Kredi.
 */
package zenvinix.kredi_hesaplama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListeAdapter extends BaseAdapter
{
	private Context context;
	private List<Kredi> kredi_list;
	
	public ListeAdapter(Context c,List<Kredi> krediList)
	{
		context = c;
		// Keeps the caller's list by reference, so count and rows reflect its contents at the time
		// they are asked for.
		kredi_list = krediList;
	}
	
	@Override
	public int getCount() 
	{
		return kredi_list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused; every call inflates a fresh row.
		View row = inflater.inflate(R.layout.li_item, parent, false);
		Kredi data = kredi_list.get(position);
		
		ImageView logo = (ImageView)row.findViewById(R.id.logo);
		TextView baslik = (TextView)row.findViewById(R.id.desc);
		TextView oran = (TextView)row.findViewById(R.id.oran);
		TextView odeme = (TextView)row.findViewById(R.id.odeme);
		TextView toplam = (TextView)row.findViewById(R.id.toplam);
		
		
		oran.setText(data.Oran);
		odeme.setText(data.Odeme);
		toplam.setText(data.ToplamOdeme);
		baslik.setText(data.Aciklama);
		logo.setImageResource(data.Logo);
		
		
		return row;
	}

}
