package com.pb.spectrum.matching.tablemgt.runtime;

import com.pb.spectrum.matching.tablemgt.TableManagementException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's table management: the tables of one folder, a NAME.csv file
 * each, read as UTF-8 with one "term,standardized term" entry a line, split at the first comma.
 * Lines without a comma are skipped.
 */
public class LibraryRuntime {
	private final Map<String, DictionaryRuntime> dictionaries = new HashMap<>();

	public LibraryRuntime(File folder) throws IOException {
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".csv"));
		if (files == null) {
			throw new IOException("Not a folder: " + folder);
		}
		for (File file : files) {
			Map<String, String> entries = new HashMap<>();
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				int comma = line.indexOf(',');
				if (comma >= 0) {
					entries.put(line.substring(0, comma), line.substring(comma + 1));
				}
			}
			String name = file.getName();
			dictionaries.put(name.substring(0, name.length() - ".csv".length()), new DictionaryRuntime(entries));
		}
	}

	/**
	 * Returns the table of that name, or null where the folder holds none.
	 */
	public DictionaryRuntime getDictionary(String tableName) throws TableManagementException {
		return dictionaries.get(tableName);
	}
}
