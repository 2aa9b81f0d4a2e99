/*
 * Shows one notification fetched from the server, using the "listId" extra as the id to fetch and
 * the "title" extra as the toolbar title. onCreate binds the views and sets up the toolbar before
 * starting GetNotificationDetailAPI, whose onPostExecute fills those views on the main thread.
 * That callback parses the reply with Gson, then fills the title, date and description, and loads
 * the image if there is one. imagePath is the state shared with the image click handler, which
 * opens ZoomImage only once a reply has supplied a non-empty image.
 */
package com.torrovo.Uniclub;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.model.notification_detail.NotificationDetailModel;
import com.torrovo.model.notification_detail.NotificationDetailModelHome;

public class NotificationsDetail extends AppCompatActivity
{
	ImageView eventImage;
	private TextView notificationTitle, date, description;
	LinearLayout allItemLayout;
	/**
	 * Stays null until a successful reply carries a non-empty image, so the click handler can
	 * ignore taps before then.
	 */
	String imagePath;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_detail);
		Intent intent = getIntent();
		String listId = intent.getStringExtra("listId");
		String title = intent.getStringExtra("title");
		eventImage = (ImageView) findViewById(R.id.eventImage);
		notificationTitle = (TextView) findViewById(R.id.notificationTitle);
		date = (TextView) findViewById(R.id.date);
		description = (TextView) findViewById(R.id.description);
		allItemLayout = (LinearLayout) findViewById(R.id.allItemLayout);
		headerBar(title);
		// The views above must already be bound, because onPostExecute writes to them directly.
		new GetNotificationDetailAPI().execute(listId);
		eventImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Taps before the reply arrives, or when the reply had no image, do nothing.
				if(imagePath != null)
				{
					Intent intent = new Intent(NotificationsDetail.this, ZoomImage.class);
					intent.putExtra("image", imagePath);
					// Passes the description text as currently shown, which is the text the reply
					// set.
					intent.putExtra("desc", description.getText().toString());
					intent.putExtra("title", title);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Display header bar
	 */
	private void headerBar(String title)
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
		// SRC_ATOP keeps the arrow's shape and replaces its color with white.
		upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(title);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch(id)
		{
			// The toolbar's up arrow closes this screen, and the event is still passed to the
			// superclass.
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Get notification detail from server
	 */
	private class GetNotificationDetailAPI extends AsyncTask<String, String, String>
	{
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			// The dialog is created on first use and shown before the request starts.
			if(progressDialog == null)
			{
				progressDialog = CustomProgressDialog.createProgressDialog(NotificationsDetail.this);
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
				// Returns the raw response body; a failure returns the exception's message, which
				// may be null.
				return OnCallOkHttpAPI.getNotificationDetailAPI(params[0]);
			}
			catch(Exception ex)
			{
				return ex.getMessage();
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			progressDialog.dismiss();
			// A null result only dismisses the dialog, and nothing else is shown.
			if(result != null)
			{
				NotificationDetailModelHome notificationDetailModelHome;
				try
				{
					notificationDetailModelHome = new Gson().fromJson(result, NotificationDetailModelHome.class);
				}
				catch(JsonSyntaxException e)
				{
					// Not a response, such as the text of a failed call: shown as it is.
					Toast.makeText(NotificationsDetail.this, result, Toast.LENGTH_SHORT).show();
					return;
				}
				// The success flag chooses between showing the content and hiding the content with
				// the server's message in a toast.
				if(notificationDetailModelHome.getSuccess())
				{
					allItemLayout.setVisibility(View.VISIBLE);
					NotificationDetailModel notificationDetailModel = notificationDetailModelHome.getData();
					notificationTitle.setText(notificationDetailModel.getSubject());
					date.setText(notificationDetailModel.getDate());
					notificationTitle.setText(notificationDetailModel.getSubject());
					description.setText(notificationDetailModel.getDescription());
					// An empty image string hides the image view and leaves imagePath null, so
					// taps on it stay ignored.
					if(!notificationDetailModel.getImage().equals(""))
					{
						imagePath = notificationDetailModel.getImage();
						eventImage.setVisibility(View.VISIBLE);
						Picasso.with(NotificationsDetail.this).load(notificationDetailModel.getImage()).into(eventImage);
					}
					else
						eventImage.setVisibility(View.GONE);
				}
				else
				{
					allItemLayout.setVisibility(View.GONE);
					Toast.makeText(NotificationsDetail.this, notificationDetailModelHome.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

}
