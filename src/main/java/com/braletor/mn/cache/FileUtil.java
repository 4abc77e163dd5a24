package com.braletor.mn.cache;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 文件操作工具包
 *
 * 
 **/
public class FileUtil {

    /**
     * 读取指定文件里的内容
     * 
     * @param path
     * @param offset
     * @param length
     * @return
     *		   传入的参数为空/要读取的内容的信息不正确，都不返回数据，等于去读null
     */
    public static byte[] readBytes(String path, int offset, int length) {
        // Returns null for a null path, a missing file, a negative offset or a length that ends up
        // zero or below.
        byte data[] = null;

        if (path == null)
            return null;

        File f = new File(path);

        if (!f.exists()) 
            return null;

        // A length of -1 means read to the end of the file; the clamp below trims it from offset.
        if( length == -1 )
            length = (int)f.length();
        if( 0 > offset )
            return null;
        
        if( 0 >= length )
            return null;
        
        int size = (int)f.length();
        // Clamp to what remains, so a 100-byte file with offset 90 and length 20 reads 10 bytes.
        // An offset past the end gives a negative length, the allocation throws and null is
        // returned.
        if (offset + length > size) 
            length = size-offset;

        RandomAccessFile raf = null;
        try
        {
            raf = new RandomAccessFile(path, "r");
            
            data = new byte[length];
            raf.seek(offset);
            raf.readFully(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close() ;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        return data;
    }

    /**
     * 获取指定文件的大小
     * 
     * @param path
     * @return
     */
    public static int getFileSize(String path) {
        int ret = 0;

        if (path != null) {
            File f = new File(path);

            if (f.exists()) {
                ret = (int) f.length();
            }
        }
        return ret;
    }

    public static final boolean exists(String path)
    {
        if (path == null)
            return false;
        
        File f = new File(path);
    
        return f.exists();
     }
     
     /* 删除一个文件
     * 
     * @param path
     * @return
     */
     public static final boolean delete(String path)
     {
        // A null path or a missing file counts as deleted; false comes only when deleting an
        // existing file fails.
        if (path == null)
            return true;
    
        File f = new File(path);
        
        if(f.exists())
            return f.delete();
        
        return true;
     }
}
