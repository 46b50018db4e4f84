/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public interface IDfQuery {

	int DF_READ_QUERY = 0;

	void setDQL(String dql);

	IDfCollection execute(IDfSession sessao, int tipoConsulta) throws DfException;
}
