/*
 * Stores and loads a single Integer in an app-private file using Java object serialization;
 * MainMenu keeps its use counter this way. saveScores replaces the file on each call. readScores
 * returns null when the file is missing or unreadable, so callers supply their own default.
 */
package com.obvanor;

import android.app.Activity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IOScores {

	public static void saveScores(Activity act, String fileName, Integer score) {
		try {
			// MODE_PRIVATE truncates any earlier content, so the file only ever holds the last
			// value written.
			FileOutputStream fos = act.openFileOutput(fileName, Activity.MODE_PRIVATE);
			
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			try {
				
				oos.writeObject(score);
				oos.flush();
				
				System.out.println(score + " a ete serialise");
				
			} finally {
				// The nested finally still closes fos when closing oos throws.
				try {oos.close();}
				finally {fos.close();}
			}
		} catch (IOException ioe) {
			// Failures are only printed, and the caller cannot tell that the save did not happen.
			System.out.println("ERROR : Save score failed");
		}
	}
	
	public static Integer readScores(Activity act, String fileName) {
		Integer res = null;
		
		// fis is closed by the try, even when the stream header cannot be read.
		try (FileInputStream fis = act.openFileInput(fileName)) {
			ObjectInputStream ois = new ObjectInputStream(fis);
			
			try {
				// A stored object that is not an Integer makes this cast throw ClassCastException,
				// which the catches below do not handle.
				res = (Integer) ois.readObject();
			} finally {
				ois.close();
			}
			
		} catch (IOException ioe) {
			System.out.println("ERROR : file not found");
		} catch (ClassNotFoundException cnfe) {
			System.out.println("ERROR : class not found");
		}
		
		if (res != null) System.out.println(res + " a ete deserialise");
		return res;
	}

}
