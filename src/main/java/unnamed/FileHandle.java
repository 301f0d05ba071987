package unnamed;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file or directory path together with the {@link Files.FileType} it is resolved against. */
public class FileHandle {
	public File file;
	public Files.FileType type;

	public FileHandle() {
	}

	/** Creates a new absolute FileHandle for the file name.
	 * @param fileName the filename. */
	public FileHandle (String fileName) {
		this.file = new File(fileName);
		this.type = Files.FileType.Absolute;
	}

	/** Creates a new absolute FileHandle for the {@link File}.
	 * @param file the file. */
	public FileHandle (File file) {
		this.file = file;
		this.type = Files.FileType.Absolute;
	}
	
	/** Creates a new FileHandle of the given type for the file name.
	 * @param fileName the file name.
	 * @param type the {@link Files.FileType}. */
	public FileHandle (String fileName, Files.FileType type) {
		this.type = type;
		file = new File(fileName);
	}
	
	/** Creates a new FileHandle of the given type for the {@link File}.
	 * @param file the file
	 * @param type the {@link Files.FileType}. */
	public FileHandle (File file, Files.FileType type) {
		this.file = file;
		this.type = type;
	}

	/** @return the path of the file as specified on construction, with forward slashes as separators. */
	public final String path () {
		return file.getPath().replace('\\', '/');
	}

	/** @return a handle of the same type for the child with the given name. */
	public final FileHandle child (String name) {
		// With an empty path, File(parent, name) would resolve against the root. Using the bare
		// name keeps the child relative.
		if (file.getPath().length() == 0) return new FileHandle(new File(name), type);
		return new FileHandle(new File(file, name), type);
	}

	/** @return a handle of the same type for the parent; "/" for absolute handles and "" for others without a parent. */
	public final FileHandle parent () {
		File parent = file.getParentFile();
		if (parent == null) {
			// A path with no parent falls back to the filesystem root for absolute handles and to
			// the empty path for the others.
			if (type == Files.FileType.Absolute) parent = new File("/");
			else parent = new File("");
		}
		return new FileHandle(parent, type);
	}

	/** Returns a java.io.File that represents this file handle.
	 * @throws NullPointerException for {@link Files.FileType#External} handles.
	 * @return the File */
	public final File file () {
		// External handles deliberately give no File. Callers reach this through read() and
		// length2() as well, so those throw too.
		if (type == Files.FileType.External) throw null;
		return file;
	}

	/** Reads the entire input stream and returns it as a byte array. Closes the InputStream.
	 * @return A byte array with this file's data. */
	public final byte[] readBytes () {
		InputStream input = read();
		try {
			int length = length2();
			// length2() is only a size hint. Its 512 fallback means a zero-length file still gets
			// a nonzero starting buffer.
			StreamUtils.OptimizedByteArrayOutputStream buffer = new StreamUtils.OptimizedByteArrayOutputStream(Math.max(0, length));
			byte[] chunk = new byte[4096];
			while (true) {
				int bytesRead = input.read(chunk);
				if (bytesRead == -1) return buffer.toByteArray();
				buffer.write(chunk, 0, bytesRead);
			}
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error reading file: " + this, ex);
		} finally {
			StreamUtils.closeQuietly(input);
		}
	}

	/** Returns a stream for reading this file as bytes.
	 * @throws GdxRuntimeException if the file handle represents a directory, doesn't exist, or could not be read.
	 * @return the stream */
	public InputStream read () {
		// Classpath handles, and Internal or Local handles missing on disk, are loaded as
		// resources from the jar root, using forward slashes.
		if (type == Files.FileType.Classpath || (type == Files.FileType.Internal && !file.exists())
			|| (type == Files.FileType.Local && !file.exists())) {
			String path = file.getPath().replace('\\', '/');
			InputStream input = FileHandle.class.getResourceAsStream("/" + path);
			if (input == null) throw new GdxRuntimeException("File not found: " + file + " (" + type + ")");
			return input;
		}
		try {
			return new FileInputStream(file());
		} catch (Exception ex) {
			// Calls file() again, so External handles rethrow a NullPointerException here rather
			// than a GdxRuntimeException.
			if (file().isDirectory())
				throw new GdxRuntimeException("Cannot open a stream to a directory: " + file + " (" + type + ")", ex);
			throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
		}
	}

	/** @return the length in bytes; classpath resources and missing internal files use the stream's available bytes. */
	public final int length2() {
		long length = 0;

		// Local is not in this check, so a missing Local file takes file().length(), which is 0,
		// and then becomes 512.
		if (type == Files.FileType.Classpath || (type == Files.FileType.Internal && !file.exists())) {
			InputStream input = read();
			try {
				// available() is only an estimate. If it fails, length stays 0.
				length = input.available();
			} catch (Exception ignored) {
			} finally {
				StreamUtils.closeQuietly(input);
			}
		} else {
			length = file().length();
		}

		// Files of 2 GiB or more overflow the int cast.
		int intLength = (int) length;

		// 默认长度
		if (intLength == 0) {
			// A result of 0 never escapes: empty files and unknown sizes both report 512.
			intLength = 512;
		}
		return intLength;
	}

	public final boolean equals (Object obj) {
		if (!(obj instanceof FileHandle)) return false;
		FileHandle other = (FileHandle)obj;
		// Compares normalised paths, so "a\\b" and "a/b" of the same type are equal.
		return type == other.type && path().equals(other.path());
	}

	public final int hashCode () {
		int hash = 1;
		hash = hash * 37 + type.hashCode();
		hash = hash * 67 + path().hashCode();
		return hash;
	}

	/** @return the path of the file with forward slashes as separators */
	public final String toString () {
		return file.getPath().replace('\\', '/');
	}
}
