/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.common;

public interface IDfLoginInfo {

	void setUser(String usuario);

	void setPassword(String senha);
}
