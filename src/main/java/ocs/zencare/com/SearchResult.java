/*
 * Lists the search results passed in as a serialized list extra, using SearchAdapter. onCreate
 * reads the "from", "position" and "searchList" extras, logs them, and binds the adapter to the
 * list view.
 */
package ocs.zencare.com;

import adapter.SearchAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import bean.InstantSearchBean;

import java.util.ArrayList;

public class SearchResult extends FragmentActivity{

	ArrayList<InstantSearchBean> instanceSearchList;
	ListView searchResultList;
	int _position;
	String _From="";
	SearchAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_result);
		searchResultList=(ListView) findViewById(R.id.searchResultList);
		
		instanceSearchList=new ArrayList<InstantSearchBean>();
		
		Intent callSearchIntent=getIntent();
		_From=callSearchIntent.getStringExtra("from");
		_position=callSearchIntent.getIntExtra("position", 0);
		// Replaces the empty list made above; a missing extra leaves it null, and the size log
		// below then throws inside its try, which only logs.
		instanceSearchList=(ArrayList<InstantSearchBean>) callSearchIntent.getSerializableExtra("searchList");
		
		try {
			
			System.out.println("from>>>>"+_From);
			System.out.println("posi>>>>"+_position);
			System.out.println("list>>>>"+instanceSearchList.size());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// A missing "from" extra throws here and is caught, so no adapter is set and the list
			// stays blank; otherwise both branches build the same adapter from the same list.
			if (_From.equalsIgnoreCase("Home")) {
				
				mAdapter = new SearchAdapter(SearchResult.this, instanceSearchList);
				searchResultList.setAdapter(mAdapter);
				
			}
			else{
				mAdapter = new SearchAdapter(SearchResult.this,instanceSearchList);
				searchResultList.setAdapter(mAdapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		

	}
	
	

}
