/*
 * Carries one dated entry (id, date, title, description, url, location and like, comment and view
 * counts) between a database cursor, an Android Parcel and Java serialization, and orders entries
 * by start date. The private Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two must change together. The date is resolved lazily: when _date is null,
 * getEventStartDate parses _dateString and caches the result in _date.
 */
package ralnelia.debris.datamodel;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import ralnelia.debris.Utils;

public class ScoreDetail implements Parcelable, Serializable, Comparable {

	private static final long serialVersionUID = -6302189430452993815L;

	public int _liked = 0;
	public Long _id;
	public boolean _isFavorite;
	public String _dateString;
	public GregorianCalendar _date;
	public String _title;
	public String _description;
	public String _url;
	public String _location;
	public double _latitude;
	public double _longitude;
	public String _key;

	public int _likesCount;
	public int _commentsCount;
	public int _viewsCount;
	public String _categoryCode;

	public ScoreDetail()
	{
		
	}
	
	/**
	 * Reads by column position, not by name: the id is at 0, the start time in epoch milliseconds
	 * is at 1, and the four strings are at 3 to 6. The query's projection must keep that order;
	 * column 2 is not read.
	 */
	public ScoreDetail(Cursor cursor) {
		_id = cursor.getLong(0);
		_date = (Utils.getCalendarFromMilliseconds(cursor.getLong(1)));
		_title = cursor.getString(3);
		_description = cursor.getString(4);
		_url = cursor.getString(5);
		_location = cursor.getString(6);
	}

	private ScoreDetail(Parcel parcel) {
		_id = parcel.readLong();
		_date = Utils.getCalendarFromMilliseconds(parcel.readLong());
		_title = parcel.readString();
		_description = parcel.readString();
		_url = parcel.readString();
		_location = parcel.readString();
		_liked = parcel.readInt();
		_likesCount = parcel.readInt();
		_commentsCount = parcel.readInt();
		_viewsCount = parcel.readInt();
	}

	/**
	 * The byte argument only selects this public overload; its value is ignored and reading is
	 * handed to the private constructor.
	 */
	public ScoreDetail(Parcel parcel, byte marker) {
		this(parcel);
	}
	
	public ScoreDetail(Long inId, Long userId,
			GregorianCalendar date, String title, String description, String url,
			String location, int inLiked, int inLikesCount,
			int inCommentsCount, int inViewsCount) {
		this._id = inId;
		// Cloning keeps later changes to the caller's calendar from shifting this entry's date;
		// date must not be null.
		this._date = (GregorianCalendar) date.clone();
		this._title = title;
		this._description = description;
		this._url = url;
		this._location = location;
		_liked = inLiked;
		_likesCount = inLikesCount;
		_commentsCount = inCommentsCount;
		_viewsCount = inViewsCount;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		// A null id is written as 0, so after a round trip through a Parcel the id comes back as
		// 0, not null. _date must be set, because its milliseconds are written without a check.
		// The favorite flag, date string, coordinates, key and category code are not written.
		parcel.writeLong(_id != null ? _id : 0);
		parcel.writeLong(_date.getTimeInMillis());
		parcel.writeString(_title);
		parcel.writeString(_description);
		parcel.writeString(_url);
		parcel.writeString(_location);
		parcel.writeInt(_liked);
		parcel.writeInt(_likesCount);
		parcel.writeInt(_commentsCount);
		parcel.writeInt(_viewsCount);
	}

	public static final Parcelable.Creator<ScoreDetail> CREATOR = new Parcelable.Creator<ScoreDetail>() {
		public ScoreDetail createFromParcel(Parcel parcel) {
			return new ScoreDetail(parcel);
		}

		public ScoreDetail[] newArray(int size) {
			return new ScoreDetail[size];
		}
	};

	/**
	 * Compares by getEventStartDate, so it can trigger the lazy parse. A non-ScoreDetail argument,
	 * or any exception during the comparison, yields 0, which reports the two entries as equal.
	 */
	public int compareTo(Object arg) {

		int res = 0;
		try {
			if (arg instanceof ScoreDetail) {
				ScoreDetail cc = (ScoreDetail) arg;

				GregorianCalendar calc = cc.getEventStartDate();
				res = getEventStartDate().compareTo(calc);

			} else
				throw new ClassCastException(
						"A photo object expected.");
		} catch (Exception ex) {
		}
		return res;
	}

	/**
	 * @return start date and time of the event
	 */
	public GregorianCalendar getEventStartDate() {
		if (_date == null) {
			GregorianCalendar gc = new GregorianCalendar();
			// The pattern expects a short weekday, a two-digit day, the full month name, a
			// four-digit year and a 24-hour time, parsed in the default locale. If parsing fails,
			// the calendar keeps the current time and that value is cached in _date.
			SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMMM yyyy HH:mm:ss");
			try {
				gc.setTime(sdf.parse(_dateString));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			setEventStartDate(gc);
		}
		return _date;
	}

	public void setEventStartDateString(String dateString) {
		_dateString = dateString;
	}
	/**
	 * @param startDate
	 *            start date and time of the event
	 */
	public void setEventStartDate(GregorianCalendar startDate) {
		_date = startDate;
	}

	public void setStartDateTimeMill(Long mills) {
		_date = Utils.getCalendarFromMilliseconds(mills);
	}
}
