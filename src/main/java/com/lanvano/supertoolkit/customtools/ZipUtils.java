package com.lanvano.supertoolkit.customtools;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Converts text to GZIP bytes carried as Base64 text and back; decompress expects the Base64 text
 * that compress produces.
 */
public class ZipUtils {

    /**
     * 压缩数据
     *
     * @param compressStr
     *            原始字符串
     * @return GZIP 压缩并 Base64 编码后的字符串；输入为 null 或空串时原样返回
     */
    public static String compress(String compressStr) {
        // Null and empty input come back unchanged, so an empty string is never compressed or
        // encoded.
        if (compressStr == null || compressStr.length() == 0) {
            return compressStr;
        }

        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream gzip = null;

        try{
            // 创建输出流
            outputStream = new ByteArrayOutputStream();
            // 创建GZIP输出流对象
            gzip = new GZIPOutputStream(outputStream);
            // 压缩数据
            gzip.write(compressStr.getBytes());
        }catch(IOException e){
            // A write failure is only logged; the method still encodes whatever bytes reached the
            // buffer.
            e.printStackTrace();
        }finally{
            if(gzip != null){
                try {
                    // Closing the GZIP stream flushes the remaining compressed data and the
                    // trailer into outputStream, so encoding must happen after this close or the
                    // output is cut short.
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // base64编码
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 解压缩数据
     *
     * @param decompressStr
     *            压缩的字符串
     * @return 解压后的字符串，解压失败时返回 null
     */
    public static String decompress(String decompressStr) {
        // Null gives null. An empty string decodes to no bytes, fails the GZIP header read and
        // ends in the null return below.
        if (decompressStr == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = null;

        {
            ByteArrayInputStream inputStream = null;
            GZIPInputStream gzipInputStream = null;
            try {

                byte [] b  = Base64.decode(decompressStr, Base64.DEFAULT);
                // 创建输出流
                outputStream = new ByteArrayOutputStream();
                // 创建输入流
                inputStream = new ByteArrayInputStream(b);
                // 创建解压流
                gzipInputStream = new GZIPInputStream(inputStream);
                // 解压数据
                byte[] buffer = new byte[1024];
                int len = 0;
                while(true) {
                    // read may return fewer bytes than the buffer holds, so only len bytes are
                    // copied; -1 marks the end of the decompressed data.
                    len = gzipInputStream.read(buffer);
                    if(len == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, len);
                }

                // The bytes are decoded as UTF-8 whatever the platform default is.
                return new String(outputStream.toByteArray(), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                if(gzipInputStream != null){
                    try {
                        gzipInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                    }
                if (outputStream != null)
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
            }
            // Reached only after an IOException was caught, for example when the decoded bytes are
            // not GZIP data.
            return null;
        }
    }
}
