/*
 * Copies a file, first creating the target's missing parent folders and overwriting any existing
 * target, and deletes a file. Both methods return 0 on success and 1 on failure, and log the cause
 * instead of throwing.
 */
package com.solvodor.eftp.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件复制、删除工具类
 *
 */
public class CopyFileUtil {
	static final Logger logger = LoggerFactory.getLogger(CopyFileUtil.class);

	/**
	 * 复制文件，目标目录不存在时创建
	 * @return	0 成功，1 源文件不存在或复制失败
	 */
	public static int copyFile(File source, File target) {
		if (!source.isFile()) {
			logger.error("source file not exists:" + source);
			return 1;
		}
		try {
			// The absolute form gives a bare relative name such as "a.txt" the working directory
			// as its parent. Otherwise getParentFile would return null and no folder would be
			// created.
			File parent = target.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			Files.copy(source.toPath(), target.toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (IOException e) {
			logger.error("copy file failed:" + e.getMessage());
			return 1;
		}
	}

	/**
	 * 删除文件
	 * @return	0 成功，1 删除失败
	 */
	public static int deleteFile(File file) {
		if (file.delete()) {
			return 0;
		}
		logger.error("delete file failed:" + file);
		return 1;
	}
}
