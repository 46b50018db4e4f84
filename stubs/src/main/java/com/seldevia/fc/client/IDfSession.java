/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

public interface IDfSession {

	IDfSysObject getObjectByQualification(String qualificacao) throws DfException;

	IDfSysObject newObject(String tipo) throws DfException;

	IDfSysObject getObject(IDfId id) throws DfException;
}
