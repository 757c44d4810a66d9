/*
 * Form-input checks: an email pattern match, presence checks that return true when a value is
 * filled in, and day-level comparisons of dd/MM/yyyy date strings. If either date fails to parse,
 * the stack trace is printed and the date checks return false.
 */
package utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation
{
	public static Calendar dateToCalendar(Date dt)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		return cal;
	}

	public static boolean IsEmail(String Email)
	{
		String Email_Pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(Email_Pattern);
		Matcher matcher = pattern.matcher(Email);
		return matcher.matches();
	}

	/**
	 * Returns true when the text is non-empty; a null value throws.
	 */
	public boolean EmptyEditView(String value)
	{
		if (value.equals(""))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Returns false only for the exact placeholder text Select, and the match is case-sensitive.
	 */
	public boolean unselectedSpinner(String value)
	{
		if (value.equals("Select"))
		{
			return false;
		}
		else
			return true;
	}

	/**
	 * Returns true when the date is today or later. Formatting the current time and parsing it
	 * back drops the time of day, so a date equal to today compares as 0 and passes.
	 */
	public boolean currentDateCheck(String DATE)
	{
		boolean value = false;
		DateFormat Format = new SimpleDateFormat("dd/MM/yyyy");
		Date date = new Date();
		String today = Format.format(date);
		try
		{
			Date FollowDate = Format.parse(DATE);
			// compare against today's date without the time of day
			Date todayDate = Format.parse(today);
			int i = FollowDate.compareTo(todayDate);
			if (i >= 0)
			{
				value = true;
			}
			else
			{
				value = false;
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns true only when the follow date is strictly after the first call date; the same day
	 * gives false.
	 */
	public boolean compareDate(String FollowDate, String FirstCallDate)
	{
		boolean val = false;
		try
		{
			DateFormat Format = new SimpleDateFormat("dd/MM/yyyy");

			Date followDate = Format.parse(FollowDate);
			Date firstCallDate = Format.parse(FirstCallDate);
			int i = followDate.compareTo(firstCallDate);
			if (i > 0)
			{
				val = true;
			}
			else
			{
				val = false;
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return val;
	}
}
