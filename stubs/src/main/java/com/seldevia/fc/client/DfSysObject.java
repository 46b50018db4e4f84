/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pasta ou documento: cópia de trabalho, que só chega ao repositório no save()
 */
class DfSysObject implements IDfFolder, IDfDocument {

	final Repositorio repositorio;
	/**
	 * The type is only a label here: every object, document or folder alike, implements both
	 * IDfFolder and IDfDocument, so a cast to either never fails. In the real library a document
	 * is not a folder.
	 */
	final String tipo;
	final Map<String, Object> atributos;
	final List<String> pastas;
	private byte[] conteudo;
	private boolean apagado = false;

	DfSysObject(Repositorio repositorio, String tipo, String id) {
		this.repositorio = repositorio;
		this.tipo        = tipo;
		atributos        = new HashMap<String, Object>();
		pastas           = new ArrayList<String>();
		conteudo         = new byte[0];
		atributos.put("r_object_id", id);
	}

	DfSysObject(DfSysObject original) {
		repositorio = original.repositorio;
		tipo        = original.tipo;
		atributos   = new HashMap<String, Object>(original.atributos);
		pastas      = new ArrayList<String>(original.pastas);
		conteudo    = original.conteudo;
	}

	String getId() {
		return (String) atributos.get("r_object_id");
	}

	public void setObjectName(String nome) {
		setString("object_name", nome);
	}

	public void setSubject(String assunto) {
		setString("subject", assunto);
	}

	public void setContentType(String tipoConteudo) {
		setString("a_content_type", tipoConteudo);
	}

	public void setString(String atributo, String valor) {
		definir(atributo, valor);
	}

	public void setInt(String atributo, int valor) {
		definir(atributo, valor);
	}

	public void setTime(String atributo, IDfTime valor) {
		definir(atributo, Repositorio.data(valor));
	}

	private void definir(String atributo, Object valor) {
		if (valor == null)
			atributos.remove(atributo);
		else
			atributos.put(atributo, valor);
	}

	/**
	 * @param pasta caminho (/Cabinet/Pasta/...) ou r_object_id da pasta
	 */
	public void link(String pasta) throws DfException {
		pastas.add(repositorio.pasta(pasta).getId());
	}

	public void unlink(String pasta) throws DfException {
		if (!pastas.remove(repositorio.pasta(pasta).getId()))
			throw new DfException("Objeto " + getId() + " não está na pasta: " + pasta);
	}

	public void setContent(ByteArrayOutputStream conteudo) {
		this.conteudo = conteudo.toByteArray();
	}

	public void setFile(String arquivo) throws DfException {
		try {
			conteudo = Files.readAllBytes(Paths.get(arquivo));
		}
		catch (IOException e) {
			throw new DfException("Não foi possível ler o arquivo: " + arquivo);
		}
	}

	public ByteArrayInputStream getContent() {
		return new ByteArrayInputStream(conteudo);
	}

	public void save() throws DfException {
		repositorio.gravar(this);
	}

	public void destroy() throws DfException {
		repositorio.apagar(getId());
		apagado = true;
	}

	public boolean isDeleted() {
		return apagado;
	}

	public IDfId getObjectId() {
		return new DfId(getId());
	}
}
