/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public interface IDfSysObject {

	void setObjectName(String nome);

	void setSubject(String assunto);

	void setContentType(String tipoConteudo);

	void setString(String atributo, String valor);

	void setInt(String atributo, int valor);

	void setTime(String atributo, IDfTime valor);

	void link(String pasta) throws DfException;

	void unlink(String pasta) throws DfException;

	void setContent(ByteArrayOutputStream conteudo);

	void setFile(String arquivo) throws DfException;

	ByteArrayInputStream getContent();

	void save() throws DfException;

	void destroy() throws DfException;

	boolean isDeleted();

	IDfId getObjectId();
}
