/*
 * Checks PDFLib's NewPDF, AddImageFile, SaveImgPDF, ClosePDF sequence using blank PNGs made in a
 * JUnit temporary folder. The first test shows that each image becomes one page of the image's
 * size, and that adding the same file again adds no page. The second test shows that saving with
 * nothing added writes no file and prints a message containing list is null. The same object then
 * saves a normal document after a fresh NewPDF.
 */
package lib.pdf.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;

public class PDFLibTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String image(String name, int width, int height) throws Exception {
        File f = folder.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    private static void assertPage(PdfReader reader, int page, int width, int height) {
        Rectangle size = reader.getPageSize(page);
        // Page sizes are floats, so they are compared with a 0.01 tolerance.
        assertEquals(width, size.getWidth(), 0.01);
        assertEquals(height, size.getHeight(), 0.01);
    }

    @Test
    public void eachDistinctImageBecomesAPageOfItsSize() throws Exception {
        String wide = image("wide.png", 40, 30), tall = image("tall.png", 20, 50);
        File out = new File(folder.getRoot(), "out.pdf");
        PDFLib pdf = new PDFLib();
        pdf.NewPDF();
        pdf.AddImageFile(wide);
        pdf.AddImageFile(tall);
        // wide.png is added twice yet the result has two pages, so a path that was already added
        // is skipped.
        pdf.AddImageFile(wide);
        pdf.SaveImgPDF(out.getPath());
        pdf.ClosePDF();
        PdfReader reader = new PdfReader(out.getPath());
        assertEquals(2, reader.getNumberOfPages());
        assertPage(reader, 1, 40, 30);
        assertPage(reader, 2, 20, 50);
    }

    @Test
    public void anEmptyListWritesNoFileAndTheNextDocumentStillSaves() throws Exception {
        File empty = new File(folder.getRoot(), "empty.pdf"), next = new File(folder.getRoot(), "next.pdf");
        PDFLib pdf = new PDFLib();
        // System.out is swapped for a buffer so the printed message can be checked. It is restored
        // in finally even if saving throws, so later output is not lost.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            pdf.NewPDF();
            pdf.SaveImgPDF(empty.getPath());
            pdf.ClosePDF();
        } finally {
            System.setOut(stdout);
        }
        assertFalse(empty.exists());
        assertTrue(printed.toString("UTF-8").contains("list is null"));
        pdf.NewPDF();
        pdf.AddImageFile(image("one.png", 30, 30));
        pdf.SaveImgPDF(next.getPath());
        pdf.ClosePDF();
        assertEquals(1, new PdfReader(next.getPath()).getNumberOfPages());
    }
}
