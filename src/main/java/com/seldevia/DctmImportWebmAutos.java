/*
 * Files insurance-claim documents into a content repository, then lists, searches, re-files, reads
 * and deletes them through DQL queries and repository objects. A document is placed under either a
 * claim folder (named from the claim number with an "S" prefix) or, when only a protocol number is
 * given, a protocol folder below a temporary area; in both cases it sits inside a subfolder per
 * expediente. Documents without index data go to a separate non-indexed folder, and the two
 * Indexar methods later move them, or protocol-filed documents, into the claim hierarchy. The
 * expected order is credentials (constructor or setters), then init(), then any operation. Each
 * operation opens a session with ConectarDocumentum, keeps it in sessDctm and hands it back with
 * DesconectarDocumentum. Validation failures store their message in erroDctm and also throw it as
 * a DfException.
 */
package com.seldevia;

import com.seldevia.com.IDfClientX;
import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfClient;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfDocument;
import com.seldevia.fc.client.IDfFolder;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfLoginInfo;
import com.seldevia.fc.common.IDfTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/**
 * Calls on one instance need to run one after another, because every operation stores its session
 * in the single sessDctm field and, at the end, releases whatever that field holds.
 */
public class DctmImportWebmAutos {

	/**
	 * Each validation failure writes one of these texts to erroDctm and throws a DfException
	 * carrying the same text, so callers receive the Portuguese message either way.
	 */
	private static final String EXCPT_OBJECT_NAME_NAO_PODE_SER_NULO          = "Object Name não pode ser nulo.";
	private static final String EXCPT_SISTEMA_ORIGEM_NAO_PODE_SER_NULO       = "Sistema de Origem não pode ser nulo.";
	private static final String EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO  = "Protocolo e sinistro não podem ser ambos nulos.";
	
	private static final String EXCPT_TIPO_ARQUIVO_NAO_PODE_SER_NULO         = "Tipo de arquivo não pode ser nulo.";
	private static final String EXCPT_DATA_ARQUIVO_NAO_PODE_SER_NULO         = "Data de arquivo não pode ser nulo.";
	private static final String EXCPT_CONTENT_TYPE_NAO_PODE_SER_NULO         = "Content Type não pode ser nulo.";
	private static final String EXCPT_NOME_PARA_SISTEMA_NAO_PODE_SER_NULO    = "Nome do arquivo para sistema não pode ser nulo.";
	private static final String EXCPT_PLACA_NAO_PODE_SER_NULO                = "Placa não pode ser nulo.";
	/**
	 * Used only by PesquisarLista, when either end of the date range is null or empty.
	 */
	private static final String EXCPT_DATA_PESQ_ARQUIVO_NAO_PODE_SER_NULO    = "Datas de pesquisa não podem ser inválidas.";
	private static final String EXCPT_SINISTRO_NAO_PODE_SER_NULO             = "Sinistro não pode ser nulo.";
	private static final String EXCPT_PROTOCOLO_NAO_PODE_SER_NULO            = "Protocolo não pode ser nulo.";
	private static final String EXCPT_EXPEDIENTE_NAO_PODE_SER_NULO 			 = "Expediente não pode ser nulo.";
	private static final String EXCPT_ID_DOCUMENTO_NAO_PODE_SER_NULO 		 = "ID do documento não pode ser nulo.";

	/**
	 * The local client, set by init and used there only to create the session manager.
	 */
	private IDfClient clientDctm; 
	/**
	 * Stays null until init runs, so an operation called before init fails with a
	 * NullPointerException inside ConectarDocumentum.
	 */
	private IDfSessionManager msessDctm = null ;
	/**
	 * Overwritten by each ConectarDocumentum call and released by DesconectarDocumentum; after the
	 * release it still refers to a session that is no longer held.
	 */
	private IDfSession sessDctm         = null ;
	
	private String repositorioDctm;
	private String usuarioDctm;
	private String senhaDctm;
	/**
	 * Holds the last validation message, or the DfException stack trace recorded by
	 * VisualizaDocumento; successful operations never reset it, so a caller has to clear it with
	 * setErroDctm to tell a new error from an old one.
	 */
	private String erroDctm            = null ;
	
	/**
	 * CaminhoLog, CaminhoDirErro and NomeLog are assigned by LoadProperties.
	 */
	private String CaminhoLog;
	private String CaminhoDirEntrada;
	private String CaminhoDirErro;
	private String NomeLog;
	
	private String FolderDctm;
	private String FolderTemporal;
	private IDfClientX clientDctmX;
		
	public String getRepositorioDctm() {
		return repositorioDctm;
	}

	/**
	 * Credentials and repository name are copied into the login identity only when init runs;
	 * changing them afterwards doesn't alter the identity already registered with the session
	 * manager.
	 */
	public void setRepositorioDctm(String repositorioDctm) {
		this.repositorioDctm = repositorioDctm;
	}

	public String getUsuarioDctm() {
		return usuarioDctm;
	}

	public void setUsuarioDctm(String usuarioDctm) {
		this.usuarioDctm = usuarioDctm;
	}

	public String getSenhaDctm() {
		return senhaDctm;
	}

	public void setSenhaDctm(String senhaDctm) {
		this.senhaDctm = senhaDctm;
	}	
	
	public String getErroDctm() {
		return erroDctm;
	}

	/**
	 * Lets a caller clear a message left over from an earlier failed call.
	 */
	public void setErroDctm(String erroDctm) {
		this.erroDctm = erroDctm;
	}  	

	/**
	 * Leaves the credentials null; they must be set through the setters before init reads them.
	 */
	public DctmImportWebmAutos() throws DfException {
		msessDctm           = null;
		sessDctm            = null;
		erroDctm            = null;
	}	
	
	/**
	 * Construtor: guarda as credenciais de acesso ao repositório
	 */
	public DctmImportWebmAutos(String usuario,String senha,String repositorio)  throws DfException {
		msessDctm           = null;
		sessDctm            = null;
		erroDctm            = null;
		// Only stores the values; nothing is contacted until init and a later operation run.
		usuarioDctm         = usuario;
		repositorioDctm     = repositorio;
		senhaDctm           = senha;
	}		
	
	/**
	 * Creates the session manager and registers the login for the repository name; no session is
	 * opened here, since getSession in ConectarDocumentum does that.
	 */
	public void init() throws DfException {
		clientDctm = DfClient.getLocalClient();
		msessDctm = clientDctm.newSessionManager();
		IDfLoginInfo li = new DfLoginInfo();
		li.setUser(this.usuarioDctm);
		li.setPassword(this.senhaDctm);
		// Binding the identity to repositorioDctm is what lets getSession(repositorioDctm)
		// authenticate later with these credentials.
		msessDctm.setIdentity(this.repositorioDctm, li);
	}	
	
	public void LoadProperties() throws IOException {
		
		// hh is the 12-hour field and the pattern has no AM/PM marker, so 13:05:09 and 01:05:09
		// both format as 01_05_09.
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
		String data_hora        = format.format(new Date());

		Properties props        = new Properties();
		// The path is relative, so it resolves against the JVM working directory; if the file is
		// missing, FileNotFoundException is thrown before any field is set.
		FileInputStream fis     = new FileInputStream("DctmImportWebmAutos.properties");
		props.load(fis);
		fis.close();
		// Only the name is built here; no log file is created.
		NomeLog                 = "DctmImportWebmAutos_"+data_hora+".log";
		
		// getProperty returns null for a missing key, so an absent entry leaves the field null
		// without any error.
		CaminhoLog              = props.getProperty("APP_DIR_LOG");
		CaminhoDirErro          = props.getProperty("APP_DIR_ERRO");
		

	}
	
	/**
	 * Escapa aspas simples para uso em literais DQL
	 * @param valor
	 * @return String
	 */
	private static String escapeDql(String valor) {
		// A null value passes through unchanged, and concatenating it into a query yields the text
		// null.
		if (valor == null)
			return null;
		// Doubling each quote keeps a value inside its DQL literal: O'Brien becomes O''Brien,
		// which the query reads as one quote within the string.
		return valor.replace("'", "''");
	}
	
	/**
	 * Obtém a sessão do repositório pelo gerenciador de sessões
	 * @return IDfSession 
	 * @throws DfException
	 */
	public IDfSession ConectarDocumentum() throws DfException{
		System.out.println("Conectando Documentum");
		// The session is stored in the field so that DesconectarDocumentum, which takes no
		// argument, knows which session to release.
		sessDctm = this.msessDctm.getSession(this.repositorioDctm);
		return sessDctm;
	}
	
	/**
	 * Libera a sessão atual
	 * @return Boolean
	 * @throws DfException
	 */
	public Boolean DesconectarDocumentum() throws DfException{
		// The result is true whenever release returns; a failed release surfaces as a DfException,
		// never as false.
		Boolean bolRet = false;
		msessDctm.release(sessDctm);
		bolRet = true;
		return bolRet;
	}
	
	/**
	 * Importa conteúdo Dctm
	 * conectar Dctm
	 * @param documento
	 * @return Boolean
	 * @throws DfException 
	 * @throws IOException 
	 */
	public Boolean ImportarDocumento(ObjDctmDocumentoWebmAutos documento) throws DfException, IOException {		
		// Required fields are checked in a fixed order, and the first one that fails decides the
		// message; the method then takes the claim path if a claim number is present, otherwise
		// the protocol path. It either throws or returns true.
		Boolean bolRet              = false;
		String NumSinistro          = null;
		IDfFolder FolderSinistroObj = null;
		IDfFolder FolderProtocoloObj= null;
		IDfFolder FolderExpedienteObj= null;
		IDfDocument docObj          = null;
		
		// Only both-null and both-empty are rejected. A null protocol with an empty claim number
		// passes both checks; neither branch below then runs, and the method connects, releases
		// and returns true without creating anything.
		if ((documento.getStrProtocolo() == null)&&(documento.getStrSinistro() == null)){
			this.erroDctm = EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO;
			throw new DfException(EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO);
		}
		else if (("".equals(documento.getStrProtocolo()))&&("".equals(documento.getStrSinistro()))){
			this.erroDctm = EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO;
			throw new DfException(EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO);
		}		
		else if ((documento.getStrSistemaOrigem() == null)||(documento.getStrSistemaOrigem().equals(""))){
			this.erroDctm = EXCPT_SISTEMA_ORIGEM_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_SISTEMA_ORIGEM_NAO_PODE_SER_NULO);
		}
		else if ((documento.getObject_name() == null)||(documento.getObject_name().equals(""))){
			this.erroDctm = EXCPT_OBJECT_NAME_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_OBJECT_NAME_NAO_PODE_SER_NULO);
		}
		else if ((documento.getDctm_ContentType() == null)||(documento.getDctm_ContentType().equals(""))){
			this.erroDctm = EXCPT_CONTENT_TYPE_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_CONTENT_TYPE_NAO_PODE_SER_NULO);
		}
		else if ((documento.getStrExpediente() == null)||(documento.getStrExpediente().equals(""))){
			this.erroDctm = EXCPT_EXPEDIENTE_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_EXPEDIENTE_NAO_PODE_SER_NULO);
		}
		else if ((documento.getNomeSistema() == null)||(documento.getNomeSistema().equals(""))){
			this.erroDctm = EXCPT_NOME_PARA_SISTEMA_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_NOME_PARA_SISTEMA_NAO_PODE_SER_NULO);
		}
		else if ((documento.getTipoArquivo() == null)||(documento.getTipoArquivo().equals(""))){
			this.erroDctm = EXCPT_TIPO_ARQUIVO_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_TIPO_ARQUIVO_NAO_PODE_SER_NULO);
		}
		else if ((documento.getStrPlaca() == null)||(documento.getStrPlaca().equals(""))){
			this.erroDctm = EXCPT_PLACA_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_PLACA_NAO_PODE_SER_NULO);
		}
		else{			
			// The session is opened only after every check passes, so a validation failure leaves
			// no session to release.
			sessDctm = this.ConectarDocumentum();
			// getDataEnvio must be day, month and four-digit year separated by slashes; any other
			// text makes the DfTime unusable for the attrib_data_envio attribute.
			IDfTime dft_envio = new DfTime(documento.getDataEnvio(),"dd/MM/yyyy");			
			
			if ((documento.getStrSinistro() != null)&&(!documento.getStrSinistro().equals(""))){
				
				// The claim folder name always starts with an uppercase S: 12345 becomes S12345,
				// S12345 stays as it is, and s12345 becomes Ss12345 because the test is
				// case-sensitive.
				if(!documento.getStrSinistro().substring(0, 1).equals("S"))
					NumSinistro = "S" + documento.getStrSinistro();
				else
					NumSinistro = documento.getStrSinistro();
				// The qualification has no FOLDER clause, so an fd_autos folder with this name
				// anywhere in the repository is reused.
				FolderSinistroObj = (IDfFolder) this.sessDctm.getObjectByQualification("fd_autos where object_name = '" + escapeDql(NumSinistro) + "'");
				if (FolderSinistroObj == null){
					// A new claim folder goes directly under getDctm_Folder; attrib_sinistro keeps
					// the number without the S prefix.
					FolderSinistroObj = (IDfFolder) this.sessDctm.newObject("fd_autos");
					FolderSinistroObj.setObjectName(NumSinistro);
					FolderSinistroObj.link(documento.getDctm_Folder());
					FolderSinistroObj.setString("attrib_sinistro", documento.getStrSinistro());
					// A non-numeric company value makes Integer.parseInt throw
					// NumberFormatException after the session has been opened.
					if ((documento.getStrEmpresa() != null)&&(!documento.getStrEmpresa().equals("")))
						FolderSinistroObj.setInt("attrib_empresa",Integer.parseInt(documento.getStrEmpresa()));
					// 000 stands in for a missing protocol, matching the value given to
					// numero_protocolo on the document below.
					if ((documento.getStrProtocolo() != null)&&(!documento.getStrProtocolo().equals("")))
						FolderSinistroObj.setString("attrib_protocolo", documento.getStrProtocolo());
					else
						FolderSinistroObj.setString("attrib_protocolo", "000");
					if ((documento.getStrNumeroApolice() != null)&&(!documento.getStrNumeroApolice().equals("")))
						FolderSinistroObj.setString("attrib_apolice", documento.getStrNumeroApolice());
					if ((documento.getStrNomeSegurado() != null)&&(!documento.getStrNomeSegurado().equals("")))
						FolderSinistroObj.setString("attrib_segurado", documento.getStrNomeSegurado());	
					if ((documento.getStrSistemaOrigem() != null)&&(!documento.getStrSistemaOrigem().equals("")))
						FolderSinistroObj.setString("attrib_sistema", documento.getStrSistemaOrigem());					
					// The claim folder is saved before the expediente lookup, which searches the
					// repository by its object id.
					FolderSinistroObj.save();				
				}

				// FOLDER(ID(...)) without DESCEND matches only an expediente folder placed
				// directly inside this claim folder, so the same expediente name can exist under
				// other claims.
				FolderExpedienteObj = (IDfFolder) this.sessDctm.getObjectByQualification("dm_folder where object_name = '" + escapeDql(documento.getStrExpediente()) + "'" +
						 "  AND FOLDER(ID('" + FolderSinistroObj.getObjectId().getId() + "'))");		
				if (FolderExpedienteObj == null){
					//Cria pasta expediente
					FolderExpedienteObj = (IDfFolder) this.sessDctm.newObject("dm_folder");
					FolderExpedienteObj.setObjectName(documento.getStrExpediente());
					// The link uses a path, not the id, so it reaches the claim folder only when
					// that folder is located directly under getDctm_Folder.
					FolderExpedienteObj.link(documento.getDctm_Folder()+ "/" + NumSinistro);
					FolderExpedienteObj.save();				
				}
				
				// numero_sinistro receives the number as given, without the S prefix;
				// PesquisarLista and the non-indexed search compare against that raw form.
				docObj      = (IDfDocument)  sessDctm.newObject("tp_auto_fax");
				docObj.setObjectName(documento.getObject_name());
				docObj.setContentType(documento.getDctm_ContentType());	
				
				docObj.setString("numero_sinistro",documento.getStrSinistro());
				docObj.setString("sigla_expediente",documento.getStrExpediente());				
				docObj.setString("tipo_documento",documento.getTipoArquivo());
				docObj.setString("placa",documento.getStrPlaca());
				docObj.setString("attrib_sistema",documento.getStrSistemaOrigem());
				docObj.setSubject(documento.getNomeSistema());
				docObj.setTime("attrib_data_envio",dft_envio);
				if ((documento.getStrProtocolo() != null)&&(!documento.getStrProtocolo().equals("")))
					docObj.setString("numero_protocolo", documento.getStrProtocolo());
				else
					docObj.setString("numero_protocolo", "000");				
				
				// The content source is chosen from the path: a path starting with // is read into
				// memory here; any other non-empty path goes to setFile; an empty path uses the
				// byte array on the document. A one-character path makes substring(0, 2) throw.
				if (!documento.getCaminhoDocumento().equalsIgnoreCase("")){
					if (documento.getCaminhoDocumento().substring(0, 2).equalsIgnoreCase("//")){
						// The whole file is loaded into one array by getBytesFromFile, so its size
						// is limited by the heap and by Integer.MAX_VALUE.
						byte[] buffer = getBytesFromFile(documento.getCaminhoDocumento());
						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						bao.write(buffer,0,buffer.length);
						// setContent receives the filled stream; closing a ByteArrayOutputStream
						// afterwards has no effect on it.
						docObj.setContent(bao);
						bao.flush();
						bao.close();
					}
					else{
						// setFile hands the path to the client library, which reads the file when
						// the object is saved.
						docObj.setFile(documento.getCaminhoDocumento());
					}
				}	
				else{
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					byte[] buffer = documento.getDctmConteudoArquivo();
					bao.write(buffer,0,buffer.length);	
					docObj.setContent(bao);
					bao.flush();
					bao.close();				
				}
				// Linking by object id reaches the expediente folder whether it was found or just
				// created.
				docObj.link(FolderExpedienteObj.getObjectId().getId());
				// Attributes, content and folder link are all written by this one save; on success
				// the new object id goes back into the caller's object and its error text is
				// cleared.
				docObj.save();	
				documento.setDctm_Erro("");		
				documento.setR_object_id(docObj.getObjectId().getId());
			} //Fim Sinistro
			else if ((documento.getStrProtocolo() != null)&&(!documento.getStrProtocolo().equals(""))){
				// Unlike the claim lookup, this one is limited to folders anywhere below
				// getFolderProtocolo.
				FolderProtocoloObj = (IDfFolder) this.sessDctm.getObjectByQualification("fd_autos where object_name = '" + escapeDql(documento.getStrProtocolo()) + "' AND FOLDER('" + documento.getFolderProtocolo() +"',DESCEND)" );	
				
				if (FolderProtocoloObj == null){
					FolderProtocoloObj = (IDfFolder) this.sessDctm.newObject("fd_autos");
					FolderProtocoloObj.setObjectName(documento.getStrProtocolo());
					// The two parts are concatenated with no separator, so any slash between them
					// must come from the value of getDctm_PastaTemporal.
					FolderProtocoloObj.link(documento.getDctm_Folder() + documento.getDctm_PastaTemporal());
					FolderProtocoloObj.setString("attrib_protocolo", documento.getStrProtocolo());
					// 000 marks a protocol folder that has no claim number yet.
					FolderProtocoloObj.setString("attrib_sinistro", "000");
					if ((documento.getStrEmpresa() != null)&&(!documento.getStrEmpresa().equals("")))
						FolderProtocoloObj.setInt("attrib_empresa",Integer.parseInt(documento.getStrEmpresa()));
					if ((documento.getStrNumeroApolice() != null)&&(!documento.getStrNumeroApolice().equals("")))
						FolderProtocoloObj.setString("attrib_apolice", documento.getStrNumeroApolice());
					if ((documento.getStrNomeSegurado() != null)&&(!documento.getStrNomeSegurado().equals("")))
						FolderProtocoloObj.setString("attrib_segurado", documento.getStrNomeSegurado());	
					if ((documento.getStrSistemaOrigem() != null)&&(!documento.getStrSistemaOrigem().equals("")))
						FolderProtocoloObj.setString("attrib_sistema", documento.getStrSistemaOrigem());					
					FolderProtocoloObj.save();				
				}

				// Again only the direct children of the folder just found or created are searched.
				FolderExpedienteObj = (IDfFolder) this.sessDctm.getObjectByQualification("dm_folder where object_name = '" + escapeDql(documento.getStrExpediente()) + "'" +
					 "  AND FOLDER(ID('" + FolderProtocoloObj.getObjectId().getId() + "'))");		
				if (FolderExpedienteObj == null){
					//Cria pasta expediente
					FolderExpedienteObj = (IDfFolder) this.sessDctm.newObject("dm_folder");
					FolderExpedienteObj.setObjectName(documento.getStrExpediente());
					// This path is the one IndexarProtocolo later unlinks from, with the
					// expediente name appended.
					FolderExpedienteObj.link(documento.getDctm_Folder() + documento.getDctm_PastaTemporal() + "/" + documento.getStrProtocolo());
					FolderExpedienteObj.save();				
				}				
				
				docObj = null;
				docObj      = (IDfDocument)  sessDctm.newObject("tp_auto_fax");
				docObj.setObjectName(documento.getObject_name());
				docObj.setContentType(documento.getDctm_ContentType());	
				
				// The document gets 000 as its claim number until IndexarProtocolo sets the real
				// one.
				docObj.setString("numero_sinistro","000");
				docObj.setString("sigla_expediente",documento.getStrExpediente());				
				docObj.setString("tipo_documento",documento.getTipoArquivo());
				docObj.setString("placa",documento.getStrPlaca());
				docObj.setString("attrib_sistema",documento.getStrSistemaOrigem());
				docObj.setSubject(documento.getNomeSistema());
				docObj.setTime("attrib_data_envio",dft_envio);
				// No 000 fallback is needed here, since this branch runs only with a non-empty
				// protocol.
				docObj.setString("numero_protocolo",documento.getStrProtocolo());
				
				if (!documento.getCaminhoDocumento().equalsIgnoreCase("")){
					
					if (documento.getCaminhoDocumento().substring(0, 2).equalsIgnoreCase("//")){
						byte[] buffer = getBytesFromFile(documento.getCaminhoDocumento());
						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						bao.write(buffer,0,buffer.length);
						docObj.setContent(bao);
						bao.flush();
						bao.close();
					}
					else{
						docObj.setFile(documento.getCaminhoDocumento());
					}
				}
				else{
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					byte[] buffer = documento.getDctmConteudoArquivo();
					bao.write(buffer,0,buffer.length);	
					docObj.setContent(bao);
					bao.flush();
					bao.close();				
				}
				
				docObj.link(FolderExpedienteObj.getObjectId().getId());
				docObj.save();	
				documento.setDctm_Erro("");	
				documento.setR_object_id(docObj.getObjectId().getId());
			}//Fim protocolo
			
			// Reached only when every step succeeded; a DfException or IOException raised earlier
			// leaves the method before this line.
			bolRet=true;
			this.DesconectarDocumentum();
		} //fim else
		return bolRet;
	}

	/**
	 * Runs no validation and always takes content from the byte array, ignoring any file path; a
	 * null array fails with a NullPointerException at buffer.length.
	 */
	public Boolean ImportarDocumentoNaoIndexado(ObjDctmDocumentoWebmAutos documento) throws DfException, IOException{
		boolean bolRet = false;
		this.sessDctm = this.ConectarDocumentum();
		IDfDocument docObj = null;
		// The object type is tp_auto_fax, so IndexarDocumento can later load it by id with a
		// tp_auto_fax qualification.
		docObj = (IDfDocument) sessDctm.newObject("tp_auto_fax");
		docObj.setSubject(documento.getNomeSistema());
		docObj.setObjectName(documento.getObject_name());
		docObj.setContentType(documento.getDctm_ContentType());
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte[] buffer = documento.getDctmConteudoArquivo();
		bao.write(buffer,0,buffer.length);	
		docObj.setContent(bao);
		bao.flush();
		bao.close();
		// The link and the attributes set below are only held on the object until save, so their
		// order doesn't matter.
		docObj.link(documento.getDctm_Folder() + documento.getDctm_PastaNaoIndexados());
		// Claim, protocol and plate are copied as given and may be null or empty; the claim number
		// is not prefixed here.
		docObj.setString("numero_sinistro", documento.getStrSinistro());
		docObj.setString("numero_protocolo", documento.getStrProtocolo());
		docObj.setString("placa", documento.getStrPlaca());
		docObj.save();
		documento.setDctm_Erro("");
		documento.setR_object_id(docObj.getObjectId().getId());
		bolRet = true;
		this.DesconectarDocumentum();
		return bolRet;
	}
	
	/**
	 * Listar conteúdo Dctm
	 * conectar Dctm
	 * @param documento
	 * @return ArrayList<ObjDctmDocumentoWebmAutos>
	 * @throws Exception 
	 * @throws DfException 
	 */
	public ArrayList<ObjDctmDocumentoWebmAutos> ListarDocumentos(ObjDctmDocumentoWebmAutos documento) throws DfException, Exception{
		// Applies a smaller set of checks than ImportarDocumento; plate and file type are required
		// even though the queries below don't filter on them.
		if ((documento.getStrProtocolo() == null)&&(documento.getStrSinistro() == null)){
			this.erroDctm = EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO;
			throw new DfException(EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO);
		}
		else if (("".equals(documento.getStrProtocolo()))&&("".equals(documento.getStrSinistro()))){
			this.erroDctm = EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO;
			throw new DfException(EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO);
		}
		else if ((documento.getStrSistemaOrigem() == null)||(documento.getStrSistemaOrigem().equals(""))){
			this.erroDctm = EXCPT_SISTEMA_ORIGEM_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_SISTEMA_ORIGEM_NAO_PODE_SER_NULO);
		}
		else if ((documento.getStrExpediente() == null)||(documento.getStrExpediente().equals(""))){
			this.erroDctm = EXCPT_EXPEDIENTE_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_EXPEDIENTE_NAO_PODE_SER_NULO);
		}
		else if ((documento.getStrPlaca() == null)||(documento.getStrPlaca().equals(""))){
			this.erroDctm = EXCPT_PLACA_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_PLACA_NAO_PODE_SER_NULO);
		}		
		else if ((documento.getTipoArquivo() == null)||(documento.getTipoArquivo().equals(""))){
			this.erroDctm = EXCPT_TIPO_ARQUIVO_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_TIPO_ARQUIVO_NAO_PODE_SER_NULO);
		}
		else{
			// The result list stays empty when the matching folder doesn't exist.
			this.sessDctm = this.ConectarDocumentum();
			ArrayList<ObjDctmDocumentoWebmAutos> ListResultado = new ArrayList<ObjDctmDocumentoWebmAutos>();
			IDfQuery q = new DfQuery();
			IDfCollection col = null;
			if ((documento.getStrSinistro() != null)&&(!documento.getStrSinistro().equals(""))){
				String NumSinistro = null;
				if(!documento.getStrSinistro().substring(0, 1).equals("S"))
					NumSinistro = "S" + documento.getStrSinistro();
				else
					NumSinistro = documento.getStrSinistro();	

				// This lookup only decides whether to run the query; the query itself is built on
				// the path getDctm_Folder/NumSinistro.
				IDfFolder FolderSinistroObj = (IDfFolder) this.sessDctm.getObjectByQualification("fd_autos where object_name ='" + escapeDql(NumSinistro) + "'");
				
				if (FolderSinistroObj != null){
					// DESCEND returns documents from every expediente subfolder beneath the claim
					// folder, not just those directly inside it.
					q.setDQL("select r_object_id,object_name,subject,attrib_sistema,numero_sinistro,numero_protocolo,placa," +
							"tipo_documento,attrib_data_envio,sigla_expediente from tp_auto_fax" + 
							" where FOLDER('" + documento.getDctm_Folder() + "/" + escapeDql(NumSinistro) +"', DESCEND) ");
						col = q.execute(this.sessDctm,IDfQuery.DF_READ_QUERY);
						while (col.next()) {
							ObjDctmDocumentoWebmAutos objRow = new ObjDctmDocumentoWebmAutos();
							objRow.setR_object_id(col.getString("r_object_id"));
							objRow.setObject_name(col.getString("object_name"));
							objRow.setNomeSistema(col.getString("subject"));
							objRow.setStrSistemaOrigem(col.getString("attrib_sistema"));
							objRow.setStrSinistro(col.getString("numero_sinistro"));
							objRow.setStrProtocolo(col.getString("numero_protocolo"));
							objRow.setStrPlaca(col.getString("placa"));
							objRow.setTipoArquivo(col.getString("tipo_documento"));
							// The date is stored as whatever IDfTime.toString returns, so its
							// format follows that class and not the dd/MM/yyyy used on import.
							objRow.setDataEnvio(col.getTime("attrib_data_envio").toString());
							objRow.setStrExpediente(col.getString("sigla_expediente"));
							ListResultado.add(objRow);			
						}
						col.close();
				}
						
			} //fim sinistro
			else if((documento.getStrProtocolo() != null)){
				// The existence check looks in the whole repository, while the query below reads
				// from the temporary area path.
				IDfFolder FolderProtocoloObj = (IDfFolder) this.sessDctm.getObjectByQualification("fd_autos where object_name = '" + escapeDql(documento.getStrProtocolo()) + "'");
				
				if (FolderProtocoloObj != null){
					q.setDQL("select r_object_id,object_name,subject,attrib_sistema,numero_sinistro,numero_protocolo,placa," +
							"tipo_documento,attrib_data_envio,sigla_expediente from tp_auto_fax" + 
							" where FOLDER('" + documento.getDctm_Folder() + documento.getDctm_PastaTemporal() + "/"  + escapeDql(documento.getStrProtocolo()) +"', DESCEND) ");
						col = q.execute(this.sessDctm,IDfQuery.DF_READ_QUERY);
						while (col.next()) {
							ObjDctmDocumentoWebmAutos objRow = new ObjDctmDocumentoWebmAutos();
							objRow.setR_object_id(col.getString("r_object_id"));
							objRow.setObject_name(col.getString("object_name"));
							objRow.setNomeSistema(col.getString("subject"));
							objRow.setStrSistemaOrigem(col.getString("attrib_sistema"));
							objRow.setStrSinistro(col.getString("numero_sinistro"));
							objRow.setStrProtocolo(col.getString("numero_protocolo"));
							objRow.setStrPlaca(col.getString("placa"));
							objRow.setTipoArquivo(col.getString("tipo_documento"));
							objRow.setDataEnvio(col.getTime("attrib_data_envio").toString());
							objRow.setStrExpediente(col.getString("sigla_expediente"));
							ListResultado.add(objRow);			
						}
						col.close();
				}				
			} //fim protocolo
			// Each collection is closed inside its branch before the session is released here.
			this.DesconectarDocumentum();
			return ListResultado;
		}
	} //fim método ListarDocumentos

	/**
	 * Searches tp_auto_fax documents by claim number (preferred) or protocol number and by an
	 * inclusive send-date range; both dates must be day/month/year text.
	 */
	public ArrayList<ObjDctmDocumentoWebmAutos> PesquisarLista(ObjDctmDocumentoWebmAutos documento,String dataInicio,String dataFim) throws DfException, Exception{
		IDfCollection col = null;
		ArrayList<ObjDctmDocumentoWebmAutos> ListResultado = new ArrayList<ObjDctmDocumentoWebmAutos>();
		if ((documento.getStrProtocolo() == null)&&(documento.getStrSinistro() == null)){
			this.erroDctm = EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO;
			throw new DfException(EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO);
		}
		else if (("".equals(documento.getStrProtocolo()))&&("".equals(documento.getStrSinistro()))){
			this.erroDctm = EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO;
			throw new DfException(EXCPT_PROTOCOLO_SINISTRO_NAO_PODEM_SER_NULO);
		}
		else if (!((dataInicio != null)&&(!dataInicio.equals("")))||!((dataFim != null)&&(!dataFim.equals(""))))
		{
			this.erroDctm = EXCPT_DATA_PESQ_ARQUIVO_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_DATA_PESQ_ARQUIVO_NAO_PODE_SER_NULO);
		}
		else{
			this.sessDctm = this.ConectarDocumentum();
			IDfQuery q = new DfQuery();
			String idxDocumentos = null;
			String query = null;
			// numero_sinistro holds the raw claim number written on import, so no S prefix is
			// added. The literal's closing quote comes from the next fragment: for claim 123 the
			// text becomes numero_sinistro='123' AND attrib_data_envio >= DATE(...).
			if((documento.getStrSinistro() != null)&&(!documento.getStrSinistro().equals("")))
				idxDocumentos = " numero_sinistro='" + escapeDql(documento.getStrSinistro());
			else if ((documento.getStrProtocolo() != null)&&(!documento.getStrProtocolo().equals("")))
				idxDocumentos = " numero_protocolo='" + escapeDql(documento.getStrProtocolo());
			
			// Import stores attrib_data_envio from a day-only pattern, so the <= comparison with
			// DATE(end) still keeps documents sent on the end day.
			query = "select r_object_id,object_name,subject,attrib_sistema,numero_sinistro,numero_protocolo,placa," +
					"tipo_documento,attrib_data_envio,sigla_expediente from tp_auto_fax where " + idxDocumentos +
					"' AND attrib_data_envio >= DATE('" +
					 escapeDql(dataInicio) + "','dd/MM/yyyy') AND attrib_data_envio <= DATE('" + escapeDql(dataFim) + "','dd/MM/yyyy')";
			q.setDQL(query);
			col = q.execute(this.sessDctm, IDfQuery.DF_READ_QUERY);
			// The finally block closes the collection and releases the session even when reading a
			// row throws.
			try{
				while (col.next()){
					ObjDctmDocumentoWebmAutos objRow = new ObjDctmDocumentoWebmAutos();
					objRow.setR_object_id(col.getString("r_object_id"));
					objRow.setObject_name(col.getString("object_name"));
					objRow.setNomeSistema(col.getString("subject"));
					objRow.setStrSistemaOrigem(col.getString("attrib_sistema"));
					objRow.setStrSinistro(col.getString("numero_sinistro"));
					objRow.setStrProtocolo(col.getString("numero_protocolo"));
					objRow.setStrPlaca(col.getString("placa"));
					objRow.setTipoArquivo(col.getString("tipo_documento"));
					objRow.setDataEnvio(col.getTime("attrib_data_envio").toString());
					objRow.setStrExpediente(col.getString("sigla_expediente"));
					ListResultado.add(objRow);				
				}
			}
			finally{
				col.close();
				this.DesconectarDocumentum();
			}
			return ListResultado;
		}
	}
	
	/**
	 * Lists every dm_document (subtypes included) below the non-indexed folder whose creation date
	 * falls in the range, oldest first; only id and name are filled in each result.
	 */
	public ArrayList<ObjDctmDocumentoWebmAutos> ListarDocumentosNaoIndexados(String strDataInicio, String strDataFim,ObjDctmDocumentoWebmAutos documento)throws DfException, Exception {
		IDfCollection col = null;
		ArrayList<ObjDctmDocumentoWebmAutos> ListResultado = new ArrayList<ObjDctmDocumentoWebmAutos>();
		sessDctm = this.ConectarDocumentum();
		// Creation dates carry a time of day, so the upper bound is the start of the day after
		// strDataFim: an end date of day X admits everything created up to the first moment of day
		// X+1.
		String queryNI = "select * from dm_document where FOLDER('" + documento.getDctm_Folder() + documento.getDctm_PastaNaoIndexados() + "',DESCEND)" +
					(" AND r_creation_date >= DATE('" + escapeDql(strDataInicio) + "', 'dd/MM/yyyy') AND r_creation_date <= DATEADD(day,1,DATE('" + escapeDql(strDataFim) + "', 'dd/MM/yyyy'))") + "  order by r_creation_date ASC";
		IDfQuery q = new DfQuery();		
		q.setDQL(queryNI);
		// No validation is done on the dates; invalid text fails when the query runs.
		col = q.execute(sessDctm, IDfQuery.DF_READ_QUERY);
		while(col.next()){
			ObjDctmDocumentoWebmAutos ObjRow = new ObjDctmDocumentoWebmAutos();
			ObjRow.setR_object_id(col.getString("r_object_id"));
			ObjRow.setObject_name(col.getString("object_name"));
			ListResultado.add(ObjRow);
		}
		col.close();
		this.DesconectarDocumentum();
		return ListResultado;
	}
	
	/**
	 * Listar documentos não indexados Dctm
	 * conectar Dctm
	 * @param documento
	 * @return ArrayList<ObjDctmDocumentoWebmAutos>
	 * @throws Exception 
	 * @throws DfException 
	 */
	public ArrayList<ObjDctmDocumentoWebmAutos> ListarDocumentosNaoIndexados(ObjDctmDocumentoWebmAutos documento) throws DfException, Exception{
		// Only the first non-empty filter is applied, in the order claim, protocol, plate; with
		// none, everything in the non-indexed folder is listed. Every path opens a session, so the
		// single release at the end always has one to hand back.
		IDfCollection col = null;
		ArrayList<ObjDctmDocumentoWebmAutos> ListResultado = new ArrayList<ObjDctmDocumentoWebmAutos>();
		// The unfiltered query reads dm_document, while the filtered ones read tp_auto_fax, so
		// plain documents in the folder appear only without filters.
		if (((documento.getStrSinistro() == null) || (documento.getStrSinistro().equals(""))) 
				&& ((documento.getStrProtocolo() == null) || (documento.getStrProtocolo().equals(""))) 
				&& ((documento.getStrPlaca() == null) || (documento.getStrPlaca().equals("")))){
				sessDctm = this.ConectarDocumentum();
				IDfQuery q = new DfQuery();		
				String queryNI = "select * from dm_document where FOLDER('" + documento.getDctm_Folder() + documento.getDctm_PastaNaoIndexados() + "',DESCEND)" +
						" order by r_creation_date ASC";
				q.setDQL(queryNI);
				col = q.execute(sessDctm, IDfQuery.DF_READ_QUERY);
				while(col.next()){
					ObjDctmDocumentoWebmAutos ObjRow = new ObjDctmDocumentoWebmAutos();					
					ObjRow.setR_object_id(col.getString("r_object_id"));
					ObjRow.setObject_name(col.getString("object_name"));
					ListResultado.add(ObjRow);					
				}
				col.close();
		}
		//Pesquisa por número do sinistro
		else if (((documento.getStrSinistro() != null) && !(documento.getStrSinistro().equals("")))){
			sessDctm = this.ConectarDocumentum();
			IDfQuery q = new DfQuery();
			String querySinistro = "select * from tp_auto_fax where FOLDER('" + documento.getDctm_Folder() + documento.getDctm_PastaNaoIndexados() + "',DESCEND)" +
					" AND numero_sinistro ='" + escapeDql(documento.getStrSinistro()) + "'"+  " order by r_creation_date ASC";
			q.setDQL(querySinistro);
			col = q.execute(sessDctm, IDfQuery.DF_READ_QUERY);
			while(col.next()){
				ObjDctmDocumentoWebmAutos ObjRow = new ObjDctmDocumentoWebmAutos();					
				ObjRow.setR_object_id(col.getString("r_object_id"));
				ObjRow.setObject_name(col.getString("object_name"));
				ListResultado.add(ObjRow);					
			}
			col.close();
		}
		//Pesquisa por número do protocolo
		else if (((documento.getStrProtocolo() != null) && !(documento.getStrProtocolo().equals("")))){
			sessDctm = this.ConectarDocumentum();
			IDfQuery q = new DfQuery();
			String queryProtocolo = "select * from tp_auto_fax where FOLDER('" + documento.getDctm_Folder() + documento.getDctm_PastaNaoIndexados() + "',DESCEND)" +
					" AND numero_protocolo ='" + escapeDql(documento.getStrProtocolo()) + "'"+  " order by r_creation_date ASC";
			q.setDQL(queryProtocolo);
			col = q.execute(sessDctm, IDfQuery.DF_READ_QUERY);
			while(col.next()){
				ObjDctmDocumentoWebmAutos ObjRow = new ObjDctmDocumentoWebmAutos();					
				ObjRow.setR_object_id(col.getString("r_object_id"));
				ObjRow.setObject_name(col.getString("object_name"));
				ListResultado.add(ObjRow);					
			}			
			col.close();
		}
		//Pesquisa por número da placa
		else if (((documento.getStrPlaca() != null) && !(documento.getStrPlaca().equals("")))){
			sessDctm = this.ConectarDocumentum();
			IDfQuery q = new DfQuery();
			String queryPlaca = "select * from tp_auto_fax where FOLDER('" + documento.getDctm_Folder() + documento.getDctm_PastaNaoIndexados() + "',DESCEND)" +
					" AND placa ='" + escapeDql(documento.getStrPlaca()) + "'"+  " order by r_creation_date ASC";
			q.setDQL(queryPlaca);
			col = q.execute(sessDctm, IDfQuery.DF_READ_QUERY);
			while(col.next()){
				ObjDctmDocumentoWebmAutos ObjRow = new ObjDctmDocumentoWebmAutos();					
				ObjRow.setR_object_id(col.getString("r_object_id"));
				ObjRow.setObject_name(col.getString("object_name"));
				ListResultado.add(ObjRow);					
			}			
			col.close();
		}
		
		// Every branch closes its collection before reaching this release.
		this.DesconectarDocumentum();
		return ListResultado;
	}	

	/**
	 * Lê o conteúdo do arquivo em byte[] conforme
	 * o caminho completo do arquivo em parâmetro
	 * <p> lança IOException
	 * @param strPathFile
	 * @return byte[]
	 */
	public static byte[] getBytesFromFile(String strPathFile) throws IOException {

		// Reads the whole file into a new array; for example a 10-byte file delivered in reads of
		// 6 and 4 bytes ends with offset 10 and returns all 10 bytes.
		File file       = new File(strPathFile);
		InputStream is  = new FileInputStream(file);

		// Get the size of the file
		long length   = file.length();

		// You cannot create an array using a long type.
		// It needs to be an int type.
		// Before converting to an int type, check
		// to ensure that file is not larger than Integer.MAX_VALUE.
		if (length > Integer.MAX_VALUE) {
			throw new IOException("Arquivo ultrapassa o valor permitido: "+file.getName());
		}
		// Create the byte array to hold the data
		byte[] bytes = new byte[(int)length];
		// Read in the bytes
		int offset    = 0;
		// read may return fewer bytes than requested, so the loop keeps reading at the current
		// offset until the array is full or read returns -1 at end of stream.
		int numRead   = 0;
		while (offset < bytes.length && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
			offset += numRead;
		}
		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			throw new IOException("Não foi possível terminar a leitura do arquivo: "+file.getName());
		}
		// Close the input stream and return bytes
		is.close();
		// A file that shrank after its length was taken stops the loop early and triggers the
		// IOException above instead of returning a partly filled array.
		return bytes;
	}

	/**
	 * Moves a non-indexed document into the claim folder tree and writes its index attributes. No
	 * fields are validated: a null or empty claim number fails at substring, and an id that
	 * matches no tp_auto_fax leaves docObj null so the unlink call throws.
	 */
	public Boolean IndexarDocumento(ObjDctmDocumentoWebmAutos documento) throws Exception, DfException{
		boolean bolRet     = false;
		this.sessDctm = this.ConectarDocumentum();
		IDfDocument docObj = null;
		IDfFolder sinistroObj = null;
		
		docObj = (IDfDocument) sessDctm.getObjectByQualification("tp_auto_fax where r_object_id ='" + escapeDql(documento.getR_object_id()) + "'");
		
		// The unlink and the later link are both held on the object until the single save, so the
		// repository sees the move as one change.
		docObj.unlink(documento.getDctm_Folder() + documento.getDctm_PastaNaoIndexados());
		
		String NumSinistro = null;
		// Same S-prefix rule as on import, so the document lands in the folder ImportarDocumento
		// would use for this claim.
		if(!documento.getStrSinistro().substring(0, 1).equals("S"))
			NumSinistro = "S" + documento.getStrSinistro();
		else
			NumSinistro = documento.getStrSinistro();
		
		sinistroObj = (IDfFolder) this.sessDctm.getObjectByQualification("fd_autos where object_name = '" + escapeDql(NumSinistro) + "'");
		
		if (sinistroObj == null){
			//Cria pasta sinistro
			sinistroObj = (IDfFolder) this.sessDctm.newObject("fd_autos");
			sinistroObj.setObjectName(NumSinistro);
			sinistroObj.link(documento.getDctm_Folder());
			if ((documento.getStrEmpresa() != null)&&(!documento.getStrEmpresa().equals("")))
				sinistroObj.setInt("attrib_empresa", Integer.parseInt(documento.getStrEmpresa()));
			// Unlike the import paths, these attributes are set without emptiness checks and may
			// receive null values.
			sinistroObj.setString("attrib_sinistro",documento.getStrSinistro());
			sinistroObj.setString("attrib_protocolo",documento.getStrProtocolo());
			sinistroObj.setString("attrib_apolice",documento.getStrNumeroApolice());
			sinistroObj.setString("attrib_segurado", documento.getStrNomeSegurado());
			sinistroObj.setString("attrib_sistema", documento.getStrSistemaOrigem());
			sinistroObj.save();
		}		

		// Here the expediente folder is found by the path getDctm_Folder/NumSinistro, without
		// DESCEND, rather than by the claim folder's id.
		IDfFolder expedienteObjFolder = (IDfFolder) this.sessDctm.getObjectByQualification("dm_folder where object_name = '" + escapeDql(documento.getStrExpediente()) + "' and FOLDER('" + documento.getDctm_Folder() + "/" + escapeDql(NumSinistro) + "')");

		if (expedienteObjFolder == null){
			//Cria pasta expediente
			expedienteObjFolder = (IDfFolder) this.sessDctm.newObject("dm_folder");
			expedienteObjFolder.setObjectName(documento.getStrExpediente());
			expedienteObjFolder.link(documento.getDctm_Folder() + "/" + NumSinistro);
			expedienteObjFolder.save();				
		}
		
		docObj.setObjectName(documento.getObject_name());
		docObj.setString("numero_sinistro",documento.getStrSinistro());
		docObj.setString("numero_protocolo",documento.getStrProtocolo());
		docObj.setString("sigla_expediente",documento.getStrExpediente());
		// The document type comes from getTipoDoc here, while the import methods use
		// getTipoArquivo.
		docObj.setString("tipo_documento",documento.getTipoDoc());
		// Linked by path, which resolves only after the expediente folder above exists at that
		// location.
		docObj.link(documento.getDctm_Folder() + "/" + NumSinistro + "/" + documento.getStrExpediente());
		
		// Persists the unlink, the link and the new attributes together; the object id written
		// back is the same one the caller passed in.
		docObj.save();
		documento.setDctm_Erro("");
		documento.setR_object_id(docObj.getObjectId().getId());
		bolRet = true;
		this.DesconectarDocumentum();
		return bolRet;
	}
	
	/**
	 * Moves a document filed by protocol into the claim folder tree once the claim number is
	 * known. The expediente is not among the checks, yet it is used in the unlink path and in the
	 * folder lookup.
	 */
	public Boolean IndexarProtocolo(ObjDctmDocumentoWebmAutos documento) throws Exception, DfException{
		boolean bolRet     = false;
		if ((documento.getR_object_id() == null)||(documento.getR_object_id().equals(""))){
			this.erroDctm = EXCPT_ID_DOCUMENTO_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_ID_DOCUMENTO_NAO_PODE_SER_NULO);			
		}
		else if ((documento.getStrSinistro() == null)||(documento.getStrSinistro().equals(""))){
			this.erroDctm = EXCPT_SINISTRO_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_SINISTRO_NAO_PODE_SER_NULO);			
		}
		else if ((documento.getStrProtocolo() == null)||(documento.getStrProtocolo().equals(""))){
			this.erroDctm = EXCPT_PROTOCOLO_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_PROTOCOLO_NAO_PODE_SER_NULO);
		}
		else if ((documento.getStrSistemaOrigem() == null)||(documento.getStrSistemaOrigem().equals(""))){
			this.erroDctm = EXCPT_SISTEMA_ORIGEM_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_SISTEMA_ORIGEM_NAO_PODE_SER_NULO);
		}
		else if ((documento.getObject_name() == null)||(documento.getObject_name().equals(""))){
			this.erroDctm = EXCPT_OBJECT_NAME_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_OBJECT_NAME_NAO_PODE_SER_NULO);
		}
		else if ((documento.getDctm_ContentType() == null)||(documento.getDctm_ContentType().equals(""))){
			this.erroDctm = EXCPT_CONTENT_TYPE_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_CONTENT_TYPE_NAO_PODE_SER_NULO);
		}
		else if ((documento.getStrPlaca() == null)||(documento.getStrPlaca().equals(""))){
			this.erroDctm = EXCPT_PLACA_NAO_PODE_SER_NULO;
			throw new DfException(EXCPT_PLACA_NAO_PODE_SER_NULO);
		}
		else{
			this.sessDctm = this.ConectarDocumentum();
			IDfDocument docObj = null;
			IDfFolder FolderSinistroObj = null;
			IDfFolder FolderExpedienteObj= null;
			
			docObj = (IDfDocument) sessDctm.getObjectByQualification("tp_auto_fax where r_object_id ='" + escapeDql(documento.getR_object_id()) + "'");
			// This path has to match where ImportarDocumento's protocol branch put the document:
			// Dctm_Folder, PastaTemporal, the protocol folder, then the expediente folder.
			docObj.unlink(documento.getDctm_Folder() + documento.getDctm_PastaTemporal()+ "/" +  documento.getStrProtocolo() + "/" + documento.getStrExpediente());
			
			String NumSinistro = null;

			if(!documento.getStrSinistro().substring(0, 1).equals("S"))
				NumSinistro = "S" + documento.getStrSinistro();
			else
				NumSinistro = documento.getStrSinistro();	
			
			// Same repository-wide name lookup and S-prefix rule as the claim branch of
			// ImportarDocumento.
			FolderSinistroObj = (IDfFolder) this.sessDctm.getObjectByQualification("fd_autos where object_name = '" + escapeDql(NumSinistro) + "'");
			if (FolderSinistroObj == null){
				FolderSinistroObj = (IDfFolder) this.sessDctm.newObject("fd_autos");
				FolderSinistroObj.setObjectName(NumSinistro);
				FolderSinistroObj.link(documento.getDctm_Folder());
				FolderSinistroObj.setString("attrib_sinistro", documento.getStrSinistro());
				// The protocol is stored on a newly created claim folder, so that folder records
				// the protocol of the document that caused its creation.
				FolderSinistroObj.setString("attrib_protocolo", documento.getStrProtocolo());
				if ((documento.getStrEmpresa() != null)&&(!documento.getStrEmpresa().equals("")))
					FolderSinistroObj.setInt("attrib_empresa",Integer.parseInt(documento.getStrEmpresa()));
				if ((documento.getStrNumeroApolice() != null)&&(!documento.getStrNumeroApolice().equals("")))
					FolderSinistroObj.setString("attrib_apolice", documento.getStrNumeroApolice());
				if ((documento.getStrNomeSegurado() != null)&&(!documento.getStrNomeSegurado().equals("")))
					FolderSinistroObj.setString("attrib_segurado", documento.getStrNomeSegurado());	
				if ((documento.getStrSistemaOrigem() != null)&&(!documento.getStrSistemaOrigem().equals("")))
					FolderSinistroObj.setString("attrib_sistema", documento.getStrSistemaOrigem());					
				FolderSinistroObj.save();				
			}
			// Only direct children of the claim folder are searched, as on import.
			FolderExpedienteObj = (IDfFolder) this.sessDctm.getObjectByQualification("dm_folder where object_name = '" + escapeDql(documento.getStrExpediente()) + "'" +
					 "  AND FOLDER(ID('" + FolderSinistroObj.getObjectId().getId() + "'))");		
			
			if (FolderExpedienteObj == null){
				//Cria pasta expediente
				FolderExpedienteObj = (IDfFolder) this.sessDctm.newObject("dm_folder");
				FolderExpedienteObj.setObjectName(documento.getStrExpediente());
				FolderExpedienteObj.link(documento.getDctm_Folder()+ "/" + NumSinistro);
				FolderExpedienteObj.save();				
			}
			
			docObj.setObjectName(documento.getObject_name());
			docObj.setContentType(documento.getDctm_ContentType());
			docObj.setString("numero_sinistro",documento.getStrSinistro());
			docObj.setString("sigla_expediente",documento.getStrExpediente());
			docObj.setString("tipo_documento",documento.getTipoArquivo());
			docObj.setString("placa",documento.getStrPlaca());
			docObj.setString("attrib_sistema", documento.getStrSistemaOrigem());
			docObj.setSubject(documento.getNomeSistema());	
			docObj.setString("numero_protocolo",documento.getStrProtocolo());
			// Linking by id after the unlink above leaves the document in the claim's expediente
			// folder alone once saved.
			docObj.link(FolderExpedienteObj.getObjectId().getId());
			docObj.save();
			documento.setDctm_Erro("");
			documento.setR_object_id(docObj.getObjectId().getId());
			bolRet = true;
			this.DesconectarDocumentum();
			return bolRet;
		}
	}//Fim indexar protocolo
	
	/**
	 * Returns the content stream, or null when anything fails: a DfException's stack trace goes to
	 * erroDctm, other exceptions are printed, and none is rethrown.
	 */
	public ByteArrayInputStream VisualizaDocumento(String objId) throws Exception, DfException{
		ByteArrayInputStream bis = null;
		try{
			this.sessDctm = ConectarDocumentum();
			IDfId sysObjId = new DfId(objId);
			IDfSysObject sysObj = (IDfSysObject)this.sessDctm.getObject(sysObjId);
			bis = sysObj.getContent();
		}
		catch (Exception dfe){
		    // Callers can tell the two failure kinds apart only by erroDctm: it changes for a
		    // DfException and stays as it was for any other exception.
		    if( dfe instanceof DfException ) {
		        String MsgErro = ((DfException)dfe).getStackTraceAsString();
		        this.erroDctm = MsgErro;
		    }
		    else {
		    	dfe.printStackTrace();
		    }
		}		
		// Runs after the try block whether or not it failed.
		this.DesconectarDocumentum();
		return bis;
	}
	
	/**
	 * Destroys the object with the given id and returns what the object reports afterwards; an
	 * unknown or malformed id surfaces as an exception from DfId or getObject.
	 */
	public boolean EliminarRegistro(String objId) throws Exception, DfException{
		boolean isEliminado = false;
		this.sessDctm = ConectarDocumentum();
		IDfId sysObjId = new DfId(objId);
		IDfSysObject sysObj = (IDfSysObject)this.sessDctm.getObject(sysObjId);
		sysObj.destroy();
		// The deleted flag is read from the local object after destroy.
		isEliminado = sysObj.isDeleted(); 
		this.DesconectarDocumentum();
		return isEliminado;
	}
	
	/**
	 * Works only on the file-name text and never touches the repository: nf_12.pdf gives NF,
	 * doc1.tif gives DOC, and foto.jpg gives FOTO.JPG.
	 */
	public String VerificaTipoDoc(String Caminho) throws Exception {
		File file = new File(Caminho);
		String strTipo = file.getName();
		strTipo = strTipo.toUpperCase();
		// The NF test comes first, so a name starting with NF never reaches the DOC test; indexOf
		// == 0 means a match only at the very start.
		if (strTipo.indexOf("NF") == 0)
			strTipo = "NF";
		else if (strTipo.indexOf("DOC") == 0)
			strTipo = "DOC";
		// A name matching neither prefix is returned whole, in upper case.
		return strTipo;	
	}	
}
