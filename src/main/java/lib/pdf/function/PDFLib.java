/*
 * Collects image paths and writes them into one PDF through the com.lowagie Document and
 * PdfWriter. Each image gets its own page, sized exactly to the image with no margins. NewPDF must
 * run first, since it creates the document the other methods use. AddImageFile queues paths,
 * SaveImgPDF writes the pages, and ClosePDF closes the document, which completes the file.
 */
package lib.pdf.function;

import anywheresoftware.b4a.BA;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@BA.Author("Example Developer")
@BA.ShortName("PDFLib")
@BA.Version(1.0F)
public class PDFLib {
    private Document document;
    //所有图片文件的清单
    private List<String> fileList = new ArrayList<>();

    public void AddImageFile(String imgFileName){
        //添加图片文件名到列表
        if(!fileList.contains(imgFileName)){
            // Duplicate paths are skipped, so an image added twice gets only one page.
            fileList.add(imgFileName);
        }
    }

    public void NewPDF(){
        //准备好创建PDF
        fileList.clear();
        document = new Document();
    }

    public void ClosePDF(){
        //关闭PDF
        document.close();
        fileList.clear();
    }

    public void SaveImgPDF(String pdfFileName) throws IOException, DocumentException {
        //生成PDF

        if(fileList.size() != 0){
            // The writer is attached only when images are queued. With an empty list, no output
            // file is created.
            PdfWriter.getInstance(document, new FileOutputStream(pdfFileName));
            // 打开文件
            document.open();
            // 将图片插入pdf
            for(String fileName:fileList){
                System.out.println(fileName);
                // Image.getInstance reads the file by its path, so a missing or unreadable image
                // throws and stops the loop.
                Image imgFile=Image.getInstance(fileName);
                float width = imgFile.getWidth();
                float height = imgFile.getHeight();
                // 页面大小与图片一致
                Rectangle pagesize = new Rectangle(width, height);
                document.setPageSize(pagesize);
                // 页面的空白边距
                document.setMargins(0f, 0f, 0f, 0f);
                // 新页面才会使用上面的页面大小和边距
                document.newPage();
                document.add(imgFile);
            }
            System.out.println("finished!");
        }else{
            System.out.println("list is null");
        }
    }
}
