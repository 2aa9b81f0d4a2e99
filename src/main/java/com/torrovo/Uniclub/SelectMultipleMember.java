/*
 * Lists directory members fetched in the background and lets the user check members one by one,
 * filter them with the search box, or toggle all of them at once, then returns the choice to the
 * caller. The static directoryModel list is the shared state. GetMemberList fills it only when it
 * is null, the adapter shows it, and the all-select toggle and the OK handler read and write its
 * is_checked flags. The adapter reports item taps through onItemClick, which leaves all-select
 * mode. OK returns the checked ids as a JSON array, or "0" while all-select mode is on.
 */
package com.torrovo.Uniclub;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.adaptor.SelectMultipleMember_Adaptor;
import com.torrovo.fragment.model.directory.DirectoryModel;
import com.torrovo.fragment.model.directory.DirectoryModelHome;
import com.torrovo.help.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Member picker. It returns the "data" and "text" extras with RESULT_OK. directoryModel and
 * isAllSelect are static, so checked state and all-select mode carry over to the next launch
 * that does not start a fresh selection.
 */
public class SelectMultipleMember extends AppCompatActivity implements SelectMultipleMember_Adaptor.ItemClickListener
{
	RecyclerView getEventList;
	TextView empty;
	private SelectMultipleMember_Adaptor selectMultipleMember_adaptor;
	/**
	 * When this is non-null, a later fetch keeps it and its check flags rather than the server's
	 * new list.
	 */
	static ArrayList<DirectoryModel> directoryModel;
	EditText searchDirectory;
	String resultString;
	ImageView checkboxImage;
	/**
	 * While this is true, OK returns "0" and "All Member" whatever the individual checks are.
	 */
	static boolean isAllSelect = false;
	/**
	 * Only compared with the empty string; its contents are never parsed here.
	 */
	private String selectedMemberJsonArray;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		selectedMemberJsonArray = getIntent().getStringExtra("selectedMemberJsonArray");
		// An empty "selectedMemberJsonArray" starts a fresh selection by dropping the kept list and
		// all-select mode. Any other value reuses them with their earlier checks. The extra must be
		// non-null.
		if(selectedMemberJsonArray.equals(""))
		{
			if(directoryModel != null)
				directoryModel = null;
			isAllSelect = false;
		}
		setContentView(R.layout.select_multiple_member);
		headerBar();
		init();
	}

	/**
	 * @function Init
	 */
	private void init()
	{
		searchDirectory = (EditText) findViewById(R.id.searchDirectory);
		searchDirectory.setSelected(false);
		empty = (TextView) findViewById(R.id.empty);
		getEventList = (RecyclerView) findViewById(R.id.getEventList);
		// A grid with one column, which lays the members out as a plain vertical list.
		getEventList.setLayoutManager(new GridLayoutManager(SelectMultipleMember.this, 1));
		// onPostExecute runs on the main thread only after init returns, so the adapter is still
		// null while the listeners below are attached.
		new GetMemberList().execute();
		searchDirectory.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The adapter exists only after a successful fetch, so typing before then is
				// ignored.
				if(selectMultipleMember_adaptor != null)
					selectMultipleMember_adaptor.filter(s.toString());
			}
		});

		Button ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!isAllSelect)
				{
					String memberName = null;
					JSONArray jsonArray = new JSONArray();
					// A null list, before or after a failed fetch, gives an empty array and so
					// empty extras.
					for(int i = 0; directoryModel != null && i < directoryModel.size(); i++)
					{
						if(directoryModel.get(i).getIs_checked().equals("1"))
						{
							try
							{
								jsonArray.put(directoryModel.get(i).getId());
								// memberName ends up as the last checked member in list order. For
								// example, checking A, C and D gives [A,C,D] with the text "D and
								// 2 more".
								memberName = directoryModel.get(i).getMemberName();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					Intent returnIntent = new Intent();
					if(jsonArray.length() > 1)
					{
						returnIntent.putExtra("data", String.valueOf(jsonArray));
						returnIntent.putExtra("text", (memberName + " and " + (jsonArray.length() - 1) + " more"));
					}
					else if(jsonArray.length() == 1)
					{
						returnIntent.putExtra("data", String.valueOf(jsonArray));
						returnIntent.putExtra("text", memberName);
					}
					else
					{
						// With nothing checked the result is still RESULT_OK, with "data" and
						// "text" both empty.
						returnIntent.putExtra("data", "");
						returnIntent.putExtra("text", "");
					}
					setResult(Activity.RESULT_OK, returnIntent);
					finish();
				}
				else
				{
					Intent returnIntent = new Intent();
					returnIntent.putExtra("data", "0");
					returnIntent.putExtra("text", "All Member");
					setResult(Activity.RESULT_OK, returnIntent);
					finish();
				}
			}
		});

		checkboxImage = (ImageView) findViewById(R.id.checkboxImage);

		// Restores the icon for the all-select mode kept from the previous launch.
		if (isAllSelect)
			checkboxImage.setImageResource(R.drawable.checkd);
		else
			checkboxImage.setImageResource(R.drawable.un_checked);

		checkboxImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggling before the list has loaded changes no flags.
				if(directoryModel != null)
				{
					if(isAllSelect)
					{
						isAllSelect = false;
						// Leaving all-select mode unchecks every member, including members that
						// were checked one by one before.
						for(int i = 0; i < directoryModel.size(); i++)
							directoryModel.get(i).setIs_checked("0");
						checkboxImage.setImageResource(R.drawable.un_checked);
					}
					else
					{
						isAllSelect = true;
						for(int i = 0; i < directoryModel.size(); i++)
							directoryModel.get(i).setIs_checked("1");
						checkboxImage.setImageResource(R.drawable.checkd);
					}
				}
				if(selectMultipleMember_adaptor != null)
					selectMultipleMember_adaptor.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(boolean isChecked)
	{
		// Any item tap leaves all-select mode, and isChecked is ignored. The other items keep
		// their flags, so OK then returns them as individual ids.
		isAllSelect = false;
		checkboxImage.setImageResource(R.drawable.un_checked);
	}

	/**
	 * function show header bar
	 */
	private void headerBar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
		upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Select");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch(id)
		{
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Get all member
	 */
	private class GetMemberList extends AsyncTask<String, String, String>
	{
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			if(progressDialog == null)
			{
				progressDialog = CustomProgressDialog.createProgressDialog(SelectMultipleMember.this);
				progressDialog.show();
			}
			else
				progressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				return OnCallOkHttpAPI.upcomingEvent(SelectMultipleMember.this, "HOG08_1");
			}
			catch(Exception ex)
			{
				return ex.getMessage();
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// The dialog is dismissed whatever the result, so a failure does not leave the spinner
			// on screen.
			progressDialog.dismiss();
			if(result != null)
			{
				resultString = result;
				try
				{
					DirectoryModelHome directoryModelHome = new Gson().fromJson(result, DirectoryModelHome.class);
					if(directoryModelHome.getSuccess())
					{
						empty.setVisibility(View.GONE);
						// Only the first successful fetch after a fresh selection sets the list;
						// later fetches keep the stored list and its checks.
						if(directoryModel == null)
							directoryModel = directoryModelHome.getData();
						// The adapter is given the shared list, which the toggle and OK handlers
						// also use.
						selectMultipleMember_adaptor = new SelectMultipleMember_Adaptor(directoryModel, SelectMultipleMember.this);
						getEventList.setAdapter(selectMultipleMember_adaptor);
						// Registers this activity so that item taps reach onItemClick.
						selectMultipleMember_adaptor.setClickListener(SelectMultipleMember.this);
					}
					else
					{
						empty.setVisibility(View.VISIBLE);
						empty.setText(directoryModelHome.getMessage());
					}
				}
				catch(Exception e)
				{
					// Not a response, such as the text of a failed call: shown as it is.
					Toast.makeText(SelectMultipleMember.this, result, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
