/*
 * Run as a standalone program, writes the ORMLite table configuration to ormlite_config.txt.
 */
package de.solrovik.android.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

class DatabaseConfigUtil extends OrmLiteConfigUtil {

	public static void main(String[] args) throws Exception {
		writeConfigFile("ormlite_config.txt");
	}

}
