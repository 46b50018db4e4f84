/*
 * Exercises DctmImportWebmAutos end to end. Most tests build a fully filled
 * ObjDctmDocumentoWebmAutos with documento(), call one integration method, and then check the
 * result. The check uses either the method's own return values or a DQL read that consultar issues
 * over the integration's connection. A new integration object is made and initialised before each
 * test. recusaCadaCampo covers the validations: it takes pairs of field lists and expected
 * messages, nulls those fields by reflection, and requires the matching DfException text both in
 * the exception and in getErroDctm().
 */
package com.seldevia;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;
import com.seldevia.test.DctmImportWebmAutosTest;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Um teste por trabalho de shared/jobs.md, contra o docbase_exemplo do stand-in,
 * e os caminhos de erro em que eles se apoiam. Cada teste usa seus próprios números
 * de sinistro e protocolo, pois todos dividem o repositório da JVM.
 */
public class DctmImportWebmAutosJobsTest {

	/**
	 * Bytes given to every document built by documento(). Read-back content is compared to this
	 * text to show that the stored bytes came from memory and not from a file path.
	 */
	private static final String CONTEUDO = "conteudo de teste";

	/**
	 * Replaced by iniciar before each test; consultar also connects through it, so its reads see
	 * what the methods under test saved.
	 */
	private DctmImportWebmAutos integracao;

	/**
	 * Lets recusaCadaCampo take method references such as integracao::ImportarDocumento, or
	 * lambdas that change the document first, while still allowing checked exceptions.
	 */
	private interface Metodo {
		void executar(ObjDctmDocumentoWebmAutos documento) throws Exception;
	}

	@Before
	public void iniciar() throws Exception {
		// The credentials are set before init() runs, the same order
		// abreELiberaSessaoEDocbaseInexistenteFalha follows with the setters.
		integracao = new DctmImportWebmAutos("dmadmin", "senha", "docbase_exemplo");
		integracao.init();
	}

	/**
	 * Documento com todos os campos, conteúdo em memória
	 */
	private static ObjDctmDocumentoWebmAutos documento(String sinistro, String protocolo) {
		// Every field that any validation below checks is filled, so a test that nulls one field
		// sees only that field's message. Passing null for sinistro or protocolo selects the other
		// folder branch.
		ObjDctmDocumentoWebmAutos documento = new ObjDctmDocumentoWebmAutos();
		documento.setStrSinistro(sinistro);
		documento.setStrProtocolo(protocolo);
		documento.setStrExpediente("DPA");
		documento.setStrEmpresa("01");
		documento.setObject_name("NF_teste.pdf");
		documento.setNomeSistema("Documento de Teste");
		documento.setStrSistemaOrigem("MOL");
		documento.setTipoArquivo("0001");
		documento.setStrPlaca("ABC1234");
		documento.setDctm_ContentType("pdf");
		documento.setDataEnvio("10/03/2024");
		// With an empty path the import falls back to the in-memory bytes set on the next line, as
		// importaSobSinistro... shows with its third import.
		documento.setCaminhoDocumento("");
		documento.setDctmConteudoArquivo(CONTEUDO.getBytes());
		// The tests below look for claim documents under this root as S<sinistro>/DPA, for
		// protocol documents under folderProtocolo as <protocolo>/DPA, and for non-indexed ones in
		// /Sinistros Autos/Não Indexados.
		documento.setDctm_Folder("/Sinistros Autos");
		documento.setDctm_PastaTemporal("/Temporal");
		documento.setDctm_PastaNaoIndexados("/Não Indexados");
		documento.setFolderProtocolo("/Sinistros Autos/Temporal");
		return documento;
	}

	/**
	 * Valores de um atributo nas linhas de uma consulta ao repositório
	 */
	private List<String> consultar(String dql, String atributo) throws DfException {
		IDfQuery q = new DfQuery();
		q.setDQL(dql);
		// Read query on a session from the integration. Each row's value is collected in the order
		// the repository returns them, so callers can compare exact ordered lists.
		IDfCollection col = q.execute(integracao.ConectarDocumentum(), IDfQuery.DF_READ_QUERY);
		List<String> valores = new ArrayList<String>();
		while (col.next())
			valores.add(col.getString(atributo));
		return valores;
	}

	/**
	 * Keeps row order so assertions can compare ordered lists of r_object_id.
	 */
	private static List<String> ids(List<ObjDctmDocumentoWebmAutos> linhas) {
		List<String> ids = new ArrayList<String>();
		for (ObjDctmDocumentoWebmAutos linha : linhas)
			ids.add(linha.getR_object_id());
		return ids;
	}

	/**
	 * Starts from a full document and overrides only the plate, so sinistro, protocolo and placa
	 * can each be null or empty to show which one the listing filters on.
	 */
	private List<String> naoIndexados(String sinistro, String protocolo, String placa) throws Exception {
		ObjDctmDocumentoWebmAutos filtro = documento(sinistro, protocolo);
		filtro.setStrPlaca(placa);
		return ids(integracao.ListarDocumentosNaoIndexados(filtro));
	}

	private static String ler(ByteArrayInputStream conteudo) throws IOException {
		// For a ByteArrayInputStream, available() is the count of remaining bytes, so one read
		// gets the whole content. The text is decoded with the platform charset, the same one
		// getBytes() used to write it.
		byte[] bytes = new byte[conteudo.available()];
		conteudo.read(bytes);
		return new String(bytes);
	}

	/**
	 * Pares campos (separados por vírgula, anulados no documento completo) e mensagem
	 * que o método deve dar em DfException e em getErroDctm()
	 */
	private void recusaCadaCampo(Metodo metodo, String... camposEMensagens) throws Exception {
		// Steps by two: index i holds a comma-separated list of setter suffixes and i + 1 holds
		// the expected message. For example, "StrSinistro,StrProtocolo" with the "ambos" message
		// nulls both fields and expects that text.
		for (int i = 0; i < camposEMensagens.length; i += 2) {
			// A new document for each pair keeps a field nulled for one pair from leaking into the
			// next.
			ObjDctmDocumentoWebmAutos documento = documento("90001", "90001_01");
			// A filled id keeps IndexarProtocolo from stopping at its id check, so only the listed
			// field is missing.
			documento.setR_object_id("09000000000900ff");
			// Each suffix becomes a call like setStrPlaca(null). Empty entries are skipped, so a
			// "" list leaves the document whole and tests a check that does not depend on a field.
			for (String campo : camposEMensagens[i].split(","))
				if (!campo.isEmpty())
					ObjDctmDocumentoWebmAutos.class.getMethod("set" + campo, String.class).invoke(documento, (Object) null);
			try {
				metodo.executar(documento);
				fail("Aceitou sem " + camposEMensagens[i]);
			}
			catch (DfException e) {
				// Both the thrown message and the error kept on the integration must carry the
				// same text.
				assertEquals(camposEMensagens[i + 1], e.getMessage());
				assertEquals(camposEMensagens[i + 1], integracao.getErroDctm());
			}
		}
	}

	@Test
	public void exemploIndexaOProtocoloDoDocbase() throws Exception {
		// This file exists only while the example main runs and is deleted in the finally block.
		File arquivo = new File("D:\\test.pdf");
		Files.write(arquivo.toPath(), "%PDF-1.4 teste".getBytes());
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PrintStream out = System.out;
		PrintStream err = System.err;
		// Stdout and stderr go to one buffer with autoflush, so the assertions below see
		// everything main printed.
		System.setOut(new PrintStream(saida, true));
		System.setErr(new PrintStream(saida, true));
		try {
			DctmImportWebmAutosTest.main(new String[0]);
		}
		finally {
			System.setOut(out);
			System.setErr(err);
			arquivo.delete();
		}
		String texto = saida.toString();
		// The two lines must be adjacent, joined by a newline, so the id line is the last one
		// printed before the end marker.
		assertTrue(texto, texto.contains("| ID do documento: 09000639800a4fb2 - Sinistro: 604220415000004_01\n| Fim Teste Indexar Protocolo"));
		// Fails the test on any printed exception text, even when main caught the exception and
		// returned normally.
		assertFalse(texto, texto.contains("Exception"));
		// The printed id must also be the only document in the DPA folder of that claim.
		assertEquals(Arrays.asList("09000639800a4fb2"), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/S604220415000004_01/DPA')", "r_object_id"));
	}

	@Test
	public void abreELiberaSessaoEDocbaseInexistenteFalha() throws Exception {
		assertNotNull(integracao.ConectarDocumentum());
		assertTrue(integracao.DesconectarDocumentum());
		// init() is called outside the try, so an unknown docbase must not fail there; the failure
		// has to come at ConectarDocumentum.
		DctmImportWebmAutos inexistente = new DctmImportWebmAutos();
		inexistente.setUsuarioDctm("dmadmin");
		inexistente.setSenhaDctm("senha");
		inexistente.setRepositorioDctm("docbase_inexistente");
		inexistente.init();
		try {
			inexistente.ConectarDocumentum();
			fail("Conectou a um docbase inexistente");
		}
		catch (DfException e) {
			// The message names the docbase that could not be reached.
			assertTrue(e.getMessage().contains("docbase_inexistente"));
		}
	}

	@Test
	public void carregaAsPropriedadesDoDiretorioDeTrabalho() throws Exception {
		// Falha com FileNotFoundException quando o arquivo não está na raiz do projeto
		integracao.LoadProperties();
	}

	@Test
	public void importaSobSinistroDeArquivoLocalDuplaBarraEConteudoReusandoAsPastas() throws Exception {
		// A real file is used so the first two imports read content from disk.
		File arquivo = File.createTempFile("sinistro", ".pdf");
		Files.write(arquivo.toPath(), "arquivo".getBytes());
		ObjDctmDocumentoWebmAutos documento = documento("4001", null);
		documento.setCaminhoDocumento(arquivo.getPath());
		assertTrue(integracao.ImportarDocumento(documento));
		String local = documento.getR_object_id();
		// A leading slash gives a path such as //tmp/sinistro123.pdf. The content check below
		// shows this path still reads the same file.
		documento.setCaminhoDocumento("/" + arquivo.getPath());
		integracao.ImportarDocumento(documento);
		String duplaBarra = documento.getR_object_id();
		documento.setCaminhoDocumento("");
		integracao.ImportarDocumento(documento);
		// The file is deleted before the content checks, so the reads below prove the bytes were
		// copied into the repository at import time.
		arquivo.delete();

		assertEquals("arquivo", ler(integracao.VisualizaDocumento(local)));
		assertEquals("arquivo", ler(integracao.VisualizaDocumento(duplaBarra)));
		assertEquals(CONTEUDO, ler(integracao.VisualizaDocumento(documento.getR_object_id())));
		// After three imports there is still only one claim folder, and with no protocol it
		// records attrib_protocolo as '000'.
		assertEquals(Arrays.asList("4001"), consultar("select * from fd_autos where FOLDER('/Sinistros Autos') AND object_name = 'S4001' AND attrib_protocolo = '000' AND attrib_sistema = 'MOL'", "attrib_sinistro"));
		// Only one DPA subfolder exists, so the later imports reused the folders made by the first
		// one.
		assertEquals(Arrays.asList("DPA"), consultar("select * from dm_folder where FOLDER('/Sinistros Autos/S4001')", "object_name"));
		// All three documents sit in the same folder, in import order, with the send date stored
		// as a date value.
		assertEquals(Arrays.asList(local, duplaBarra, documento.getR_object_id()), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/S4001/DPA')" +
				" AND numero_sinistro = '4001' AND sigla_expediente = 'DPA' AND tipo_documento = '0001' AND placa = 'ABC1234' AND subject = 'Documento de Teste'" +
				" AND attrib_data_envio = DATE('10/03/2024', 'dd/MM/yyyy')", "r_object_id"));
	}

	@Test
	public void importaSobProtocolo() throws Exception {
		ObjDctmDocumentoWebmAutos documento = documento(null, "5001_01");
		assertTrue(integracao.ImportarDocumento(documento));
		// With no claim, numero_sinistro is stored as '000' and the folder path is built from the
		// protocol under Temporal.
		assertEquals(Arrays.asList(documento.getR_object_id()), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/Temporal/5001_01/DPA')" +
				" AND numero_sinistro = '000' AND numero_protocolo = '5001_01'", "r_object_id"));
		// Sinistro vazio montado em tempo de execução vale como ausente
		ObjDctmDocumentoWebmAutos semSinistro = documento(new String(""), "5002_01");
		// new String("") is a different object from the literal, so the code must test emptiness
		// by content for this to take the protocol branch.
		assertTrue(integracao.ImportarDocumento(semSinistro));
		assertEquals(Arrays.asList(semSinistro.getR_object_id()), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/Temporal/5002_01/DPA')", "r_object_id"));
	}

	@Test
	public void importaNaoIndexado() throws Exception {
		ObjDctmDocumentoWebmAutos documento = documento("6001", "6001_01");
		assertTrue(integracao.ImportarDocumentoNaoIndexado(documento));
		// The non-indexed folder is joined under the root, and claim, protocol and plate are still
		// stored on the document.
		assertEquals(Arrays.asList(documento.getR_object_id()), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/Não Indexados')" +
				" AND numero_sinistro = '6001' AND numero_protocolo = '6001_01' AND placa = 'ABC1234'", "r_object_id"));
		assertEquals(CONTEUDO, ler(integracao.VisualizaDocumento(documento.getR_object_id())));
	}

	@Test
	public void listaOsDocumentosDoSinistroEDoProtocolo() throws Exception {
		ObjDctmDocumentoWebmAutos sinistro = documento("7001", "7001_01");
		integracao.ImportarDocumento(sinistro);
		ObjDctmDocumentoWebmAutos protocolo = documento(null, "7002_01");
		integracao.ImportarDocumento(protocolo);

		// Listing by claim alone returns only that claim's document and not the protocol document
		// imported beside it.
		List<ObjDctmDocumentoWebmAutos> linhas = integracao.ListarDocumentos(documento("7001", null));
		assertEquals(Arrays.asList(sinistro.getR_object_id()), ids(linhas));
		ObjDctmDocumentoWebmAutos linha = linhas.get(0);
		// The send date comes back as dd/MM/yyyy HH:mm:ss with a midnight time, and the other
		// fields round-trip unchanged.
		assertEquals("NF_teste.pdf|Documento de Teste|MOL|7001|7001_01|ABC1234|0001|10/03/2024 00:00:00|DPA", String.join("|", linha.getObject_name(), linha.getNomeSistema(),
				linha.getStrSistemaOrigem(), linha.getStrSinistro(), linha.getStrProtocolo(), linha.getStrPlaca(), linha.getTipoArquivo(), linha.getDataEnvio(), linha.getStrExpediente()));
		linhas = integracao.ListarDocumentos(documento(null, "7002_01"));
		assertEquals(Arrays.asList(protocolo.getR_object_id()), ids(linhas));
		assertEquals("7002_01", linhas.get(0).getStrProtocolo());
		// An empty claim string is treated like null, so the listing falls back to the protocol.
		assertEquals(Arrays.asList(protocolo.getR_object_id()), ids(integracao.ListarDocumentos(documento("", "7002_01"))));
	}

	@Test
	public void pesquisaOsDocumentosEnviadosNoPeriodo() throws Exception {
		ObjDctmDocumentoWebmAutos marco = documento("8001", null);
		integracao.ImportarDocumento(marco);
		ObjDctmDocumentoWebmAutos junho = documento("8001", null);
		junho.setDataEnvio("01/06/2024");
		integracao.ImportarDocumento(junho);
		ObjDctmDocumentoWebmAutos protocolo = documento(null, "8002_01");
		integracao.ImportarDocumento(protocolo);

		// The range 01/03 to 31/03 keeps the 10/03 document and drops the 01/06 one with the same
		// claim.
		assertEquals(Arrays.asList(marco.getR_object_id()), ids(integracao.PesquisarLista(documento("8001", null), "01/03/2024", "31/03/2024")));
		// Equal start and end dates still match a document sent that day, so both bounds are
		// inclusive.
		assertEquals(Arrays.asList(protocolo.getR_object_id()), ids(integracao.PesquisarLista(documento(null, "8002_01"), "10/03/2024", "10/03/2024")));
	}

	@Test
	public void listaNaoIndexadosCriadosNoPeriodoDoMaisAntigo() throws Exception {
		ObjDctmDocumentoWebmAutos primeiro = documento("9001", null);
		integracao.ImportarDocumentoNaoIndexado(primeiro);
		// A short pause gives the two documents different creation times for the order check.
		Thread.sleep(5);
		ObjDctmDocumentoWebmAutos segundo = documento("9001", null);
		integracao.ImportarDocumentoNaoIndexado(segundo);
		String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

		// Today as both bounds covers documents created during this run, and an empty filter lists
		// every claim.
		List<String> ids = ids(integracao.ListarDocumentosNaoIndexados(hoje, hoje, documento(null, null)));
		assertTrue(ids.toString(), ids.indexOf(primeiro.getR_object_id()) >= 0);
		// The earlier document must come before the later one, so the result is ordered oldest
		// first.
		assertTrue(ids.toString(), ids.indexOf(primeiro.getR_object_id()) < ids.indexOf(segundo.getR_object_id()));
		// A range in 2000 must not include documents created today.
		assertFalse(ids(integracao.ListarDocumentosNaoIndexados("01/01/2000", "02/01/2000", documento(null, null))).contains(primeiro.getR_object_id()));
	}

	@Test
	public void listaNaoIndexadosTodosOuPeloPrimeiroCampoDado() throws Exception {
		ObjDctmDocumentoWebmAutos documento = documento("10001", "10001_01");
		documento.setStrPlaca("NIX1001");
		integracao.ImportarDocumentoNaoIndexado(documento);
		ObjDctmDocumentoWebmAutos outro = documento("10002", "10002_01");
		outro.setStrPlaca("NIX1002");
		integracao.ImportarDocumentoNaoIndexado(outro);
		List<String> id = Arrays.asList(documento.getR_object_id());

		// With null claim, empty protocol and null plate there is no filter, so both documents are
		// listed.
		assertTrue(naoIndexados(null, "", null).containsAll(Arrays.asList(documento.getR_object_id(), outro.getR_object_id())));
		// A claim is given together with the other document's plate, and only the claim's document
		// returns. The claim therefore takes precedence over the plate, and the next two lines
		// show protocol and then plate used when the fields before them are absent.
		assertEquals(id, naoIndexados("10001", null, "NIX1002"));
		assertEquals(id, naoIndexados(null, "10001_01", null));
		assertEquals(id, naoIndexados(null, null, "NIX1001"));
	}

	@Test
	public void indexaNaoIndexadoSobSinistro() throws Exception {
		// A non-indexed import accepts a document with neither claim nor protocol, which
		// ImportarDocumento refuses.
		ObjDctmDocumentoWebmAutos documento = documento(null, null);
		integracao.ImportarDocumentoNaoIndexado(documento);
		documento.setStrSinistro("11001");
		documento.setStrProtocolo("11001_01");
		// After indexing, the tipo_documento value checked below is the one given here, not the
		// file type 0001.
		documento.setTipoDoc("NF");
		assertTrue(integracao.IndexarDocumento(documento));

		// Indexing takes the document out of the non-indexed listing.
		assertFalse(naoIndexados(null, null, null).contains(documento.getR_object_id()));
		assertEquals(Arrays.asList(documento.getR_object_id()), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/S11001/DPA')" +
				" AND numero_sinistro = '11001' AND numero_protocolo = '11001_01' AND tipo_documento = 'NF'", "r_object_id"));
		// Sinistro já com o prefixo e sem empresa: a pasta nova é S11002, sem prefixo dobrado
		ObjDctmDocumentoWebmAutos semEmpresa = documento(null, null);
		integracao.ImportarDocumentoNaoIndexado(semEmpresa);
		semEmpresa.setStrSinistro("S11002");
		// A missing company must not stop indexing.
		semEmpresa.setStrEmpresa(null);
		assertTrue(integracao.IndexarDocumento(semEmpresa));
		assertEquals(Arrays.asList(semEmpresa.getR_object_id()), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/S11002/DPA')", "r_object_id"));
	}

	@Test
	public void indexaProtocoloSobSinistro() throws Exception {
		ObjDctmDocumentoWebmAutos documento = documento(null, "12001_01");
		integracao.ImportarDocumento(documento);
		documento.setStrSinistro("12001");
		assertTrue(integracao.IndexarProtocolo(documento));

		// DESCEND covers the whole protocol folder tree, so no copy of the document is left
		// anywhere under it.
		assertTrue(consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/Temporal/12001_01', DESCEND)", "r_object_id").isEmpty());
		assertEquals(Arrays.asList(documento.getR_object_id()), consultar("select * from tp_auto_fax where FOLDER('/Sinistros Autos/S12001/DPA')" +
				" AND numero_sinistro = '12001' AND numero_protocolo = '12001_01'", "r_object_id"));
	}

	@Test
	public void visualizaOConteudoGravado() throws Exception {
		ObjDctmDocumentoWebmAutos documento = documento("13001", null);
		integracao.ImportarDocumento(documento);
		assertEquals(CONTEUDO, ler(integracao.VisualizaDocumento(documento.getR_object_id())));
	}

	@Test
	public void eliminaODocumento() throws Exception {
		ObjDctmDocumentoWebmAutos documento = documento("14001", null);
		integracao.ImportarDocumento(documento);
		// After deletion the listing by the same claim comes back empty.
		assertTrue(integracao.EliminarRegistro(documento.getR_object_id()));
		assertTrue(integracao.ListarDocumentos(documento("14001", null)).isEmpty());
	}

	@Test
	public void verificaTipoDoc() throws Exception {
		// A name starting with nf_ gives NF and one starting with doc_ gives DOC, while foto.jpg
		// falls through to the upper-cased file name FOTO.JPG.
		assertEquals("NF", integracao.VerificaTipoDoc("/tmp/nf_123.pdf"));
		assertEquals("DOC", integracao.VerificaTipoDoc("/tmp/doc_123.pdf"));
		assertEquals("FOTO.JPG", integracao.VerificaTipoDoc("/tmp/foto.jpg"));
	}

	@Test
	public void leOsBytesDoArquivo() throws Exception {
		File arquivo = File.createTempFile("bytes", ".bin");
		Files.write(arquivo.toPath(), CONTEUDO.getBytes());
		try {
			assertArrayEquals(CONTEUDO.getBytes(), DctmImportWebmAutos.getBytesFromFile(arquivo.getPath()));
			// The helper in the example class must read the same bytes as the one in the
			// integration class.
			assertArrayEquals(CONTEUDO.getBytes(), DctmImportWebmAutosTest.getBytesFromFile(arquivo.getPath()));
		}
		finally {
			arquivo.delete();
		}
		// The file was deleted in the finally block, so this read must raise IOException.
		try {
			DctmImportWebmAutos.getBytesFromFile(arquivo.getPath());
			fail("Leu um arquivo inexistente");
		}
		catch (IOException e) {
		}
	}

	@Test
	public void validacoesRecusamCadaCampoFaltante() throws Exception {
		String ambos = "Protocolo e sinistro não podem ser ambos nulos.";
		String sistema = "Sistema de Origem não pode ser nulo.";
		String nome = "Object Name não pode ser nulo.";
		String tipoConteudo = "Content Type não pode ser nulo.";
		String expediente = "Expediente não pode ser nulo.";
		String placa = "Placa não pode ser nulo.";
		String tipoArquivo = "Tipo de arquivo não pode ser nulo.";
		// ImportarDocumento checks eight fields. Each pair is tried on its own document, so the
		// order of the pairs does not matter.
		recusaCadaCampo(integracao::ImportarDocumento, "StrSinistro,StrProtocolo", ambos, "StrSistemaOrigem", sistema, "Object_name", nome,
				"Dctm_ContentType", tipoConteudo, "StrExpediente", expediente, "NomeSistema", "Nome do arquivo para sistema não pode ser nulo.",
				"TipoArquivo", tipoArquivo, "StrPlaca", placa);
		// ListarDocumentos checks fewer fields than the import: name, content type and system name
		// are not among them.
		recusaCadaCampo(integracao::ListarDocumentos, "StrSinistro,StrProtocolo", ambos, "StrSistemaOrigem", sistema,
				"StrExpediente", expediente, "StrPlaca", placa, "TipoArquivo", tipoArquivo);
		// The field list is empty, so the document is complete; only the empty end date can
		// trigger the date message.
		recusaCadaCampo(documento -> integracao.PesquisarLista(documento, "01/01/2024", ""), "StrSinistro,StrProtocolo", ambos,
				"", "Datas de pesquisa não podem ser inválidas.");
		recusaCadaCampo(integracao::IndexarProtocolo, "R_object_id", "ID do documento não pode ser nulo.", "StrSinistro", "Sinistro não pode ser nulo.",
				"StrProtocolo", "Protocolo não pode ser nulo.", "StrSistemaOrigem", sistema, "Object_name", nome, "Dctm_ContentType", tipoConteudo,
				"StrPlaca", placa);
		// An empty protocol must give the same message as a null one.
		recusaCadaCampo(documento -> {
			documento.setStrProtocolo("");
			integracao.IndexarProtocolo(documento);
		}, "", "Protocolo não pode ser nulo.");
	}

	@Test
	public void idDesconhecidoNaoEVisualizadoNemEliminado() throws Exception {
		// An unknown id is not thrown here: the view returns null and records a message naming the
		// id.
		assertNull(integracao.VisualizaDocumento("0900000000000bad"));
		assertTrue(integracao.getErroDctm(), integracao.getErroDctm().contains("0900000000000bad"));
		try {
			// Deleting an unknown id, unlike viewing it, raises DfException.
			integracao.EliminarRegistro("0900000000000bad");
			fail("Eliminou um id desconhecido");
		}
		catch (DfException e) {
		}
	}
}
