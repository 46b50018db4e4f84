/*
 * Runs a manual check of DctmImportWebmAutos from main: it builds the importer, initialises it,
 * loads its properties, fills an ObjDctmDocumentoWebmAutos with sample metadata plus bytes read by
 * getBytesFromFile, and passes it to IndexarProtocolo. Progress is printed to standard output step
 * by step.
 */
package com.seldevia.test;

import com.seldevia.DctmImportWebmAutos;
import com.seldevia.ObjDctmDocumentoWebmAutos;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DctmImportWebmAutosTest
{
  public static void main(String args[])
  {
    try
    {
      System.out.println("| Inicio da execução da classe Testes");
      DctmImportWebmAutos objIntegracaoDctm = new DctmImportWebmAutos("dmadmin", "<PASSWORD>", "docbase_exemplo");
      System.out.println("| Instancia da classe Integração criada");
      // init runs before LoadProperties, the order this test follows.
      objIntegracaoDctm.init();
      objIntegracaoDctm.LoadProperties();
      System.out.println("| Arquivo de Properties Carregado");
      ObjDctmDocumentoWebmAutos documento = new ObjDctmDocumentoWebmAutos();

      documento.setStrSinistro("604220415000004_01");
      documento.setStrProtocolo("129_01");
      documento.setStrExpediente("DPA");
      documento.setStrEmpresa("01");
      documento.setObject_name("NF_699999999922223_DFC0009_1111111111112223.pdf");
      documento.setNomeSistema("Documento de Teste1");
      documento.setStrNumeroApolice("1111111111122223");
      documento.setStrSistemaOrigem("MOL");
      documento.setStrNomeSegurado("Fulano de Tal");
      documento.setTipoArquivo("0001");
      documento.setStrPlaca("ABC1234");

      // A missing file makes FileInputStream throw before any of the following steps run, ending
      // in the catch below.
      byte[] buffer = getBytesFromFile("D:\\test.pdf");

      documento.setDctm_ContentType("pdf");
      documento.setDctmConteudoArquivo(buffer);
      documento.setCaminhoDocumento("D:\\test.pdf");
      
      System.out.println("| Objeto representando o documento criado");

      System.out.println("| Tipo de documento: " + objIntegracaoDctm.VerificaTipoDoc(documento.getCaminhoDocumento()));
      System.out.println("| Caminho Documento: " + documento.getCaminhoDocumento());

      documento.setTipoDoc("NF");
      System.out.println("| TipoDoc: " + documento.getTipoDoc());

      documento.setDctm_Folder("/Sinistros Autos");
      documento.setDctm_PastaNaoIndexados("/Não Indexados");
      documento.setDctm_PastaTemporal("/Temporal");
      System.out.println("| Inicio Teste Indexar Protocolo");
      // Set before IndexarProtocolo and printed afterwards, so the printed value is whatever the
      // object holds once that call returns.
      documento.setR_object_id("09000639800a4fb2");
      objIntegracaoDctm.IndexarProtocolo(documento);
      System.out.println("| ID do documento: " + documento.getR_object_id() + " - Sinistro: " + documento.getStrSinistro());
      System.out.println("| Fim Teste Indexar Protocolo");

    }
    catch (Exception ex)
    {
      // Any exception from any step ends the run here with a stack trace; main does not rethrow
      // it.
      ex.printStackTrace();
    }
  }

  public static byte[] getBytesFromFile(String strPathFile) throws IOException
  {
    File file = new File(strPathFile);
    InputStream is = new FileInputStream(file);

    long length = file.length();

    // Array sizes are int, so a file longer than Integer.MAX_VALUE bytes cannot fit and is
    // rejected before allocating.
    if (length > Integer.MAX_VALUE)
    {
      throw new IOException("Arquivo ultrapassa o valor permitido: " + file.getName());
    }
    byte[] bytes = new byte[(int)length];

    int offset = 0; int numRead = 0;
    // read may return fewer bytes than asked, so the loop repeats until the array is full or read
    // returns -1; for a 10-byte file read as 6 then 4, offset goes 0, 6, 10 and stops.
    while ((offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)) {
      offset += numRead;
    }
    // Offset stays short only when the stream ended early, e.g. the file shrank to 7 bytes after
    // its length of 10 was taken; an empty file gives a zero-length array without reading.
    if (offset < bytes.length) {
      throw new IOException("Não foi possível terminar a leitura do arquivo: " + file.getName());
    }
    is.close();
    return bytes;
  }
}
