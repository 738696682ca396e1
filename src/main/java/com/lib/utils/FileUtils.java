package com.lib.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {

	private static final String TAG = FileUtils.class.getSimpleName ();

	/**
	 * Delete the given file. <br>
	 * 如果是文件，直接删除；<br>
	 * 如果是文件夹（ 空文件夹或非空文件夹 ），递归删除 。
	 * 
	 * @param file
	 * @return
	 */
	public static boolean deleteFile(File file) {

		// A null or missing file returns false, so deleting a path that is already gone is
		// reported as failure.
		if (!isFileExists (file)) {
			return false;
		}

		if (file.isDirectory ()) {
			return deleteDir (file);
		} else {
			return file.delete ();
		}
	}

	/**
	 * Delete the given directory. <br>
	 * Recursively delete everything contained in the given directory.
	 * 
	 * @param dir
	 * @return
	 */
	public static boolean deleteDir(File dir) {

		if (!isFileExists (dir)) {
			return false;
		}
		if (!dir.isDirectory ()) {
			return dir.delete ();
		} else if (deleteContents (dir)) {
			return dir.delete ();
		}

		return false;
	}

	/**
	 * Recursively delete everything contained in the given directory.
	 * 
	 * @param path
	 *            The dir name that will be deleted.
	 * @return
	 */
	public static boolean deleteDir(String path) {

		// A null or missing path returns false before any File is built.
		if (!isFileExists (path)) {
			return false;
		}
		return deleteDir (new File (path));
	}

	/**
	 * Delete all the contents of the given directory, recursively.
	 * 
	 * @param dir
	 *            Directory To delete
	 * @return true if all contents were deleted
	 */
	public static boolean deleteContents(File dir) {

		if (!isFileExists (dir)) {
			return false;
		}
		File[] files = dir.listFiles ();
		boolean success = true;
		// listFiles gives null for a plain file or a read error, so those cases report true
		// without deleting anything.
		if (files != null) {
			for (File file : files) {
				// Contents go first because File.delete fails on a directory that still has
				// entries. The &= keeps an earlier failure sticky across later siblings.
				if (file.isDirectory ()) {
					success &= deleteContents (file);
				}
				if (!file.delete ()) {
					Log.w (TAG, "Failed to delete " + file);
					success = false;
				}
			}
		}
		return success;
	}

	/**
	 * Determine whether a file with the given filePath exists. <br>
	 * The file can be a file or a dir with the files. This method checks for
	 * existenc of both.
	 * 
	 * @return
	 */
	public static boolean isFileExists(String filePath) {

		if (filePath == null)
			return false;

		File file = new File (filePath);
		return file.exists ();
	}

	/**
	 * Determine whether a file with the given filePath exists. <br>
	 * The file can be a file or a dir with the files. This method checks for
	 * existenc of both.
	 * 
	 * @return
	 */
	public static boolean isFileExists(File file) {

		if (file == null)
			return false;

		return file.exists ();
	}

	/**
	 * Create the dir where the file to be created.
	 * 
	 * @param file
	 *            That path is going to be created.
	 * 
	 * @return true that means create successful.
	 */
	public static boolean createFile(File file) {

		if (file == null) {
			return false;
		}
		// Any existing path counts as success, including a directory of the same name.
		if (file.exists ()) {
			return true;
		}

		try {
			File parent = file.getParentFile ();
			// The missing parent chain is built first, since createNewFile does not create
			// intermediate directories. If mkdirs fails, the result is false.
			if (parent != null && !parent.exists () && parent.mkdirs () == false) {
				return false;
			}
			// false here means the file already existed by the time this call ran.
			if (file.createNewFile ()) {
				return true;
			}
		} catch (IOException ioe) {
			ioe.printStackTrace ();
		}
		return false;
	}

	/**
	 * Create the directory at the given path if it does not exist.
	 * 
	 * @param dirPath
	 *            The directory to create.
	 * @return
	 */
	public static boolean createDir(String dirPath) {

		boolean flag = false;
		try {
			// A null path throws inside the try and ends as false. An existing plain file at the
			// path also returns true.
			File myPath = new File (dirPath);
			if (!myPath.exists ()) {
				flag = myPath.mkdirs ();
			} else {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace ();
		}

		return flag;
	}

	/**
	 * Read streams from filePath file.
	 * 
	 * @param filePath
	 *            File Which is going to read.
	 * @return
	 */
	public static String readFromFile(String filePath) {

		return readFromFile (new File (filePath));
	}

	/**
	 * Read streams from file.
	 * 
	 * @param file
	 *            File Which is going to read.
	 * @return
	 */
	public static String readFromFile(File file) {

		try (FileReader reader = new FileReader (file);
			BufferedReader br = new BufferedReader (reader)) {
			StringBuilder sb = new StringBuilder ();

			String line;
			// readLine strips line terminators and none are added back, so lines "a" and "b" come
			// back as "ab".
			while ((line = br.readLine ()) != null) {
				sb.append (line);
			}

			return sb.toString ();

		} catch (FileNotFoundException e) {
			e.printStackTrace ();
		} catch (IOException e) {
			e.printStackTrace ();
		}

		// null means the file could not be opened or read. An empty file gives "" instead.
		return null;
	}

	/**
	 * Get the File name from the path.
	 * 
	 * @param absPath
	 *            Which will get the File the name.
	 * @return
	 */
	public static String getFileNameWithSuffix(String absPath) {

		String fileNameWithSuffix;
		if (absPath.contains ("/")) {
			int startNum = absPath.lastIndexOf ("/");
			fileNameWithSuffix = absPath.substring (startNum + 1, absPath.length ());
		} else {
			fileNameWithSuffix = absPath;
		}

		return fileNameWithSuffix;
	}

	/**
	 * The app's own external files folder, or its internal files folder when no external storage
	 * is mounted.
	 */
	public static File getAppRootPath(android.content.Context context) {
		File dir = context.getExternalFilesDir(null);
		return dir != null ? dir : context.getFilesDir();
	}
}
