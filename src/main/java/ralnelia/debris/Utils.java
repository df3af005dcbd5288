package ralnelia.debris;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.GregorianCalendar;

public class Utils
{
	public static GregorianCalendar getCalendarFromMilliseconds(long milliseconds)
	{
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(milliseconds);
		return calendar;
	}

	/**
	 * MD5 of the UTF-8 bytes of s as 32 lower-case hex digits.
	 */
	public static String MD5(String s)
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : digest(s))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	/**
	 * MD5 of the UTF-8 bytes of s as 32 upper-case hex digits; RalneliaApi signs score posts
	 * with this form.
	 */
	public static String compatibleMD5(String s)
	{
		return MD5(s).toUpperCase();
	}

	private static byte[] digest(String s)
	{
		try
		{
			return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException(e);
		}
	}
}
