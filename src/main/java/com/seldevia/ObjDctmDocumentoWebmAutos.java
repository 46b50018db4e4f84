/*
 * Carries one document's metadata, content bytes and target folder paths as a mutable bean, with
 * one private field per value and a plain getter/setter pair for each. There is no constructor,
 * default or check, so every field stays null until its setter runs. Callers fill the object field
 * by field before handing it on, as the test does before IndexarProtocolo. Setters overwrite
 * without validation, so nulls, empty strings and repeated sets are all kept exactly as given.
 */
package com.seldevia;

public class ObjDctmDocumentoWebmAutos
{
  private String Dctm_Folder;
  private String r_object_id;
  private String strSinistro;
  private String strProtocolo;
  private String strExpediente;
  private String strTipoDoc;
  private String strEmpresa;
  private String object_name;
  private String strNumeroApolice;
  private String strNomeSegurado;
  private String CaminhoDocumento;
  private String strSistemaOrigem;
  /**
   * The setter stores the caller's array itself and the getter returns that same array, so changes
   * the caller makes to it after setting are visible through this object.
   */
  private byte[] DctmConteudoArquivo;
  private String Dctm_Erro;
  private String Dctm_PastaNaoIndexados;
  private String Dctm_ContentType;
  private String strPlaca;
  /**
   * Reached only through getNomeSistema and setNomeSistema; no accessor carries the strSubject
   * name.
   */
  private String strSubject;
  private String strDataEnvio;
  private String strTipoArquivo;
  /**
   * Exposed as getFolderProtocolo/setFolderProtocolo and kept apart from strProtocolo, so setting
   * one never changes the other.
   */
  private String fdProtocolo;
  private String Dctm_PastaTemporal;


  public String getR_object_id()
  {
    return this.r_object_id;
  }

  public void setR_object_id(String rObjectId) {
    this.r_object_id = rObjectId;
  }

  public String getStrSinistro() {
    return this.strSinistro;
  }

  public void setStrSinistro(String sinistro) {
    this.strSinistro = sinistro;
  }

  public String getStrProtocolo() {
    return this.strProtocolo;
  }

  public void setStrProtocolo(String protocolo) {
    this.strProtocolo = protocolo;
  }

  public String getStrExpediente() {
    return this.strExpediente;
  }

  public void setStrExpediente(String expediente) {
    this.strExpediente = expediente;
  }

 
  /**
   * Accessor for strTipoDoc without the str prefix most other accessors keep; the test sets it by
   * hand after printing VerificaTipoDoc's result, so nothing in this class links the two.
   */
  public String getTipoDoc()
  {
    return this.strTipoDoc;
  }
  public void setTipoDoc(String strTipoDoc)
  {
    this.strTipoDoc = strTipoDoc;
  }

  public String getStrEmpresa() {
    return this.strEmpresa;
  }

  public void setStrEmpresa(String empresa) {
    this.strEmpresa = empresa;
  }

  public String getObject_name() {
    return this.object_name;
  }

  public void setObject_name(String objectName) {
    this.object_name = objectName;
  }

  public String getStrNumeroApolice() {
    return this.strNumeroApolice;
  }

  public void setStrNumeroApolice(String NumeroApolice) {
    this.strNumeroApolice = NumeroApolice;
  }

  public String getStrNomeSegurado() {
    return this.strNomeSegurado;
  }

  public void setStrNomeSegurado(String NomeSegurado) {
    this.strNomeSegurado = NomeSegurado;
  }

  public String getDctm_Folder() {
    return this.Dctm_Folder;
  }

  public void setDctm_Folder(String dctm_Folder) {
    this.Dctm_Folder = dctm_Folder;
  }

  public String getCaminhoDocumento() {
    return this.CaminhoDocumento;
  }

  public void setCaminhoDocumento(String caminhoDocumento) {
    this.CaminhoDocumento = caminhoDocumento;
  }

  public String getStrSistemaOrigem() {
    return this.strSistemaOrigem;
  }

  public void setStrSistemaOrigem(String Sistema) {
    this.strSistemaOrigem = Sistema;
  }

  public byte[] getDctmConteudoArquivo() {
    return this.DctmConteudoArquivo;
  }

  public void setDctmConteudoArquivo(byte[] dctmConteudoArquivo) {
    this.DctmConteudoArquivo = dctmConteudoArquivo;
  }

  /**
   * Holds only the text a caller puts in; no method of this class sets it by itself.
   */
  public String getDctm_Erro() {
    return this.Dctm_Erro;
  }

  public void setDctm_Erro(String dctm_Erro) {
    this.Dctm_Erro = dctm_Erro;
  }

  public String getDctm_PastaNaoIndexados() {
    return this.Dctm_PastaNaoIndexados;
  }

  public void setDctm_PastaNaoIndexados(String dctm_pasta) {
    this.Dctm_PastaNaoIndexados = dctm_pasta;
  }

  public String getStrPlaca() {
    return this.strPlaca;
  }

  public void setStrPlaca(String str_placa) {
    this.strPlaca = str_placa;
  }
  
   public String getDctm_ContentType() {
    return this.Dctm_ContentType;
  }

  public void setDctm_ContentType(String dctm_contenttype) {
    this.Dctm_ContentType = dctm_contenttype;
  }
  /**
   * Pairs with setNomeSistema over the strSubject field, so the accessor names and the field name
   * differ.
   */
  public String getNomeSistema() {
    return this.strSubject;
  }

  public void setNomeSistema(String subjectName) {
    this.strSubject = subjectName;
  }
  /**
   * Kept as a String, so no date format is checked or parsed here.
   */
  public String getDataEnvio() {
    return this.strDataEnvio;
  }

  public void setDataEnvio(String Data_envio) {
    this.strDataEnvio = Data_envio;
  }
  
   /**
    * Stored independently of Dctm_ContentType; setting one leaves the other untouched.
    */
   public String getTipoArquivo() {
    return this.strTipoArquivo;
  }

  public void setTipoArquivo(String Tipo_arquivo) {
    this.strTipoArquivo = Tipo_arquivo;
  }
   public String getFolderProtocolo() {
    return this.fdProtocolo;
  }

  public void setFolderProtocolo(String folderProtocol) {
    this.fdProtocolo = folderProtocol;
  }
  
  public String getDctm_PastaTemporal() {
    return this.Dctm_PastaTemporal;
  }

  public void setDctm_PastaTemporal(String pastaTemporal) {
    this.Dctm_PastaTemporal = pastaTemporal;
  }

}
