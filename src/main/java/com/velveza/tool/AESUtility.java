/*
 * Streams a file through AES in CFB mode without padding and writes the result to a second file.
 * encrypt and decrypt differ only in the mode they pass to the shared routine. The input is read
 * in chunks of up to 1024 bytes, and each chunk is transformed with its own doFinal call before
 * being written. Failures inside the routine, such as a rejected key or an I/O error, are reported
 * only as a false return value.
 */
package com.velveza.tool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtility {

    public boolean encrypt(String inputPath, String outputPath, String secret) {
        return handleAES(Cipher.ENCRYPT_MODE, inputPath, outputPath, secret);
    }

    public boolean decrypt(String inputPath, String outputPath, String secret) {
        return handleAES(Cipher.DECRYPT_MODE, inputPath, outputPath, secret);
    }

    private boolean handleAES(int mode, String inputPath, String outputPath, String secret) {

        if (mode != Cipher.ENCRYPT_MODE && mode != Cipher.DECRYPT_MODE) {
            return false;
        }

        // Only the character count is checked here. cipher.init below still rejects keys whose
        // byte length is not 16, 24 or 32; that rejection lands in the catch and returns false. A
        // null secret throws here, before the try.
        if (secret.length() % 8 != 0) {
            return false;
        }

        FileChannel fcin = null;
        FileChannel fcout = null;

        try {

            // CFB with NoPadding produces exactly as many bytes as it reads, so the output file
            // ends up the same length as the input.
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");

            //初始化要加密或者解密的文件
            File file = new File(inputPath);

            File output = new File(outputPath);

            fcin = new RandomAccessFile(file, "r").getChannel();
            fcout = new RandomAccessFile(output, "rw").getChannel();
            // Clears any existing content of the output file, so a shorter result does not leave
            // old trailing bytes.
            fcout.truncate(0);

            SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(),
                    "AES/CBC/PKCS5PADDING");

            //偏移量
            byte[] randomIV = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParams = new IvParameterSpec(randomIV);
            cipher.init(mode, secretKeySpec, ivParams);

            ByteBuffer inputBuffer = ByteBuffer.allocate(1024);

            while ((fcin.read(inputBuffer)) != -1) {

                inputBuffer.flip();//将Buffer从写模式切换到读模式。

                byte[] bytes = new byte[inputBuffer.remaining()];

                inputBuffer.get(bytes, 0, bytes.length);

                // doFinal resets the cipher to its state after init, so each chunk is transformed
                // independently. decrypt uses the same 1024-byte chunking, which keeps the two
                // directions aligned.
                byte[] doFinal = cipher.doFinal(bytes);

                ByteBuffer wrap = ByteBuffer.wrap(doFinal);

                fcout.write(wrap);

                // clear resets position and limit, so the next read fills the buffer from the
                // start.
                inputBuffer.clear();//清除缓存区
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fcin != null) {
                    fcin.close();
                }
                if (fcout != null) {
                    fcout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after the whole input is consumed, when read returns -1 and ends the loop.
        return true;
    }
}
